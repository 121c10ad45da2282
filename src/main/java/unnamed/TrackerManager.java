/*
 * Registry of AdTimingTracker objects with one shared StatsCounter; update adds a tracker under
 * lock, and nothing here removes one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps every tracker it is told of, once, with the shared statistics. */
public final class TrackerManager {
    public final Object lock = new Object();
    public final StatsCounter stats = new StatsCounter();
    public final List<AdTimingTracker> trackers = new ArrayList<>();

    public final void update(AdTimingTracker tracker) {
        synchronized (lock) {
            // contains uses equals, which AdTimingTracker does not override, so the same object is
            // kept once, while two separate trackers are both kept.
            if (!trackers.contains(tracker))
                trackers.add(tracker);
        }
    }
}
