/*
 * Wires AdClickTracker to AdTimingTracker to TrackerManager around one AdContainer and feeds the
 * SDK's callbacks in order. tick advances the shadow clock 100 ms before each event, so every
 * event gets a distinct elapsedRealtime to compare against. Timestamps land on the tracker, click
 * records go into its clicks list, and counts go into manager.stats. Without a load the tracker is
 * never added to the manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** The ads SDK's callbacks for one ad, in the order the SDK sends them. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTrackerTest {
    private final TrackerManager manager = new TrackerManager();
    private final AdContainer host = new AdContainer();
    private final AdTimingTracker tracker = new AdTimingTracker(host, manager);
    /**
     * ad and tracker share host, and ad forwards into tracker, which reports to manager.
     */
    private final AdClickTracker ad = new AdClickTracker(host, tracker);

    private static long tick() {
        // Advancing before reading gives each event its own time, 100 ms after the previous one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        return SystemClock.elapsedRealtime();
    }

    private ClickRecord click(int index) {
        // Entries in clicks are read as ClickRecord to reach their timestamps.
        return (ClickRecord) tracker.clicks.get(index);
    }

    @Test
    public void recordsLoadShowClicksAndFinish() {
        long loaded = tick();
        ad.onAdLoaded(new AdParcel());
        long shown = tick();
        ad.onAdShown();
        long clicked = tick();
        ad.onAdClicked();
        long returned = tick();
        ad.onClickFinished();
        long clickedAgain = tick();
        ad.onAdClicked();
        long finished = tick();
        ad.onAdFinished();
        // A load failure after the ad has finished still counts as one failure.
        ad.onLoadFailed(new AdError());

        assertEquals(loaded, tracker.loadedAt);
        assertEquals(shown, tracker.shownAt);
        assertEquals(finished, tracker.finishedAt);
        assertEquals(2, tracker.clicks.size());
        assertEquals(2, tracker.clickCount);
        assertEquals(clicked, click(0).clickedAt);
        assertEquals(returned, click(0).returnedAt);
        assertEquals(clickedAgain, click(1).clickedAt);
        // The second click never got onClickFinished, so its return time stays at -1.
        assertEquals(-1, click(1).returnedAt);
        assertEquals(2, manager.stats.clickCount);
        assertEquals(1, manager.stats.shownCount);
        assertEquals(1, manager.stats.failureCount);
        assertEquals(Collections.singletonList(tracker), manager.trackers);
    }

    @Test
    public void beforeLoadOnlyShowsCount() {
        // Before a load, clicks, finish and click-finish record nothing; only the show is counted.
        ad.onAdClicked();
        ad.onAdFinished();
        ad.onClickFinished();
        ad.onAdShown();
        assertTrue(tracker.clicks.isEmpty());
        assertEquals(0, manager.stats.clickCount);
        assertEquals(-1, tracker.finishedAt);
        assertEquals(-1, tracker.shownAt);
        assertEquals(1, manager.stats.shownCount);
        assertTrue(manager.trackers.isEmpty());
    }

    @Test
    public void firstShowTimedLatestClickClosedFailuresCounted() {
        tick();
        ad.onAdLoaded(new AdParcel());
        long shown = tick();
        ad.onAdShown();
        tick();
        // A second show is counted, but shownAt keeps the first show's time.
        ad.onAdShown();
        assertEquals(shown, tracker.shownAt);
        assertEquals(2, manager.stats.shownCount);

        ad.onAdClicked();
        tick();
        ad.onAdClicked();
        long returned = tick();
        // onClickFinished closes the newest open click (index 1), leaving the first at -1; the
        // later call changes nothing.
        ad.onClickFinished();
        tick();
        ad.onClickFinished();
        assertEquals(-1, click(0).returnedAt);
        assertEquals(returned, click(1).returnedAt);

        ad.onLoadFailed(new AdError());
        // A request failure counts toward the same failure total as a load failure.
        ad.onRequestFailed(new AdError());
        assertEquals(2, manager.stats.failureCount);
    }
}
