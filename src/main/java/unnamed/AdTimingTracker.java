/*
 * Mutable record of one ad's load, show and finish times and its clicks, linked to its host and
 * TrackerManager; clickCount is a separate field that nothing here ties to the clicks list.
 */
package unnamed;

import java.util.LinkedList;

/** Times of one ad, in elapsed realtime milliseconds; -1 until set. */
public final class AdTimingTracker {
    public final Object lock = new Object();
    public final AdOwner host;
    public final TrackerManager manager;
    public long loadedAt = -1;
    public long shownAt = -1;
    public long finishedAt = -1;
    public final LinkedList<ClickRecord> clicks = new LinkedList<>();
    public int clickCount;

    public AdTimingTracker(AdOwner host, TrackerManager manager) {
        this.host = host;
        this.manager = manager;
    }
}
