/*
 * Timings of a single click, linked back to the AdTimingTracker of its ad.
 */
package unnamed;

/** One click on an ad and the return from it; -1 until set. */
public final class ClickRecord {
    public final AdTimingTracker tracker;
    public long clickedAt = -1;
    public long returnedAt = -1;

    public ClickRecord(AdTimingTracker tracker) {
        this.tracker = tracker;
    }
}
