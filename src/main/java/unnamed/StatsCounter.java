/*
 * Shared ad counters; recordFailure adds one to failureCount under lock, and the other counts are
 * public fields.
 */
package unnamed;

public final class StatsCounter {
    public final Object lock = new Object();
    public int clickCount;
    public int shownCount;
    public int failureCount;

    public final void recordFailure() {
        synchronized (lock) {
            failureCount++;
        }
    }
}
