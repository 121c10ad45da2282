/*
 * Turns ad callbacks into timing and count updates on one shared AdTimingTracker. A loadedAt of -1
 * means nothing has loaded yet. Clicks, the first show time and the finish time are recorded only
 * after onAdLoaded sets loadedAt. Each handler locks the tracker first, then the manager, then the
 * stats counter where it uses them. Timing changes are passed to the TrackerManager through
 * update, and many of the interface callbacks do nothing.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.ads.internal.client.zza;

public final class AdClickTracker implements
        AdEventListener,
        zza,
        AdLifecycleListener,
        AdClickListener,
        AdLoadListener,
        AdStateListener {

    /**
     * Owner given at construction; onAdLoaded casts it to AdContainer before reading the clock.
     */
    public final AdOwner host;
    /**
     * Shared timing state; its lock guards loadedAt, shownAt, finishedAt and the click list, and
     * every handler that touches them holds it.
     */
    public final AdTimingTracker tracker;

    public AdClickTracker(AdOwner host, AdTimingTracker tracker) {
        this.host = host;
        this.tracker = tracker;
    }

    /**
     * Records a click with its timestamp and counts it in the statistics.
     */
    @Override
    public final void onAdClicked() {
        synchronized (tracker.lock) {
            // Clicks before a load are dropped, so neither the list nor either click counter
            // changes.
            if (tracker.loadedAt != -1) {
                ClickRecord clickRecord = new ClickRecord(tracker);
                ((AdContainer) clickRecord.tracker.host).getClass();
                clickRecord.clickedAt = SystemClock.elapsedRealtime();
                // Appended at the end so that onClickFinished finds the newest click with getLast.
                tracker.clicks.add(clickRecord);
                tracker.clickCount++;
                TrackerManager trackerManager = tracker.manager;
                // Lock order is tracker, then manager, then counter; new code should keep this
                // order to avoid deadlock with the other handlers.
                synchronized (trackerManager.lock) {
                    StatsCounter counter = trackerManager.stats;
                    synchronized (counter.lock) {
                        counter.clickCount++;
                    }
                }
                trackerManager.update(tracker);
            }
        }
    }

    @Override
    public final void onLoadFailed(AdError error) {
        synchronized (tracker.lock) {
            TrackerManager trackerManager = tracker.manager;
            synchronized (trackerManager.lock) {
                // Load failures and request failures are counted the same way, through
                // recordFailure under the manager lock.
                trackerManager.stats.recordFailure();
            }
        }
    }

    @Override
    public final void onRequestFailed(AdError error) {
        synchronized (tracker.lock) {
            TrackerManager trackerManager = tracker.manager;
            synchronized (trackerManager.lock) {
                trackerManager.stats.recordFailure();
            }
        }
    }

    /**
     * Stores the load time; only then are clicks and shows tracked.
     */
    @Override
    public final void onAdLoaded(AdParcel parcel) {
        ((AdContainer) host).getClass();
        long now = SystemClock.elapsedRealtime();
        synchronized (tracker.lock) {
            // A later load overwrites loadedAt, while shownAt and the click list are not reset.
            tracker.loadedAt = now;
            if (now != -1) {
                tracker.manager.update(tracker);
            }
        }
    }

    /**
     * Stores the first show time and counts the show in the statistics.
     */
    @Override
    public final void onAdShown() {
        synchronized (tracker.lock) {
            // Only the first show after a load sets shownAt; later shows leave it unchanged.
            if (tracker.loadedAt != -1 && tracker.shownAt == -1) {
                ((AdContainer) tracker.host).getClass();
                tracker.shownAt = SystemClock.elapsedRealtime();
                tracker.manager.update(tracker);
            }
            // The show counter rises on every call, even before a load or after the first show,
            // unlike shownAt.
            TrackerManager trackerManager = tracker.manager;
            synchronized (trackerManager.lock) {
                StatsCounter counter = trackerManager.stats;
                synchronized (counter.lock) {
                    counter.shownCount++;
                }
            }
        }
    }

    @Override
    public final void onAdFinished() {
        synchronized (tracker.lock) {
            if (tracker.loadedAt != -1) {
                ((AdContainer) tracker.host).getClass();
                // Each finish after a load overwrites finishedAt, and no manager update is sent.
                tracker.finishedAt = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * The data, error, info, open, state and lifecycle callbacks below are no-ops.
     */
    @Override
    public final void onAdData(AdData data) {
    }

    @Override
    public final void onError(AdError error) {
    }

    @Override
    public final void onAdInfo(AdInfo info, String str, String str1) {
    }

    @Override
    public final void onOpened() {
    }

    @Override
    public final void onStateChanged(boolean value) {
    }

    /**
     * Stores the end time of the latest click, if it has none yet.
     */
    @Override
    public final void onClickFinished() {
        synchronized (tracker.lock) {
            if (tracker.loadedAt != -1) {
                if (!tracker.clicks.isEmpty()) {
                    ClickRecord last = tracker.clicks.getLast();
                    // Only an open click (returnedAt still -1) is closed, so repeated calls keep
                    // the first return time, and older open clicks are never closed.
                    if (last.returnedAt == -1) {
                        ((AdContainer) last.tracker.host).getClass();
                        last.returnedAt = SystemClock.elapsedRealtime();
                        tracker.manager.update(tracker);
                    }
                }
            }
        }
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onVisibilityChanged(boolean value) {
    }

    @Override
    public final void onStarted() {
    }

}
