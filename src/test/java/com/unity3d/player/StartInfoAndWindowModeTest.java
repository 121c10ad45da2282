/*
 * Adds one start record through ShadowActivityManager and reads it back through
 * ApplicationStartInfoProvider, checking that the wrapped ApplicationStartInfoBase carries the
 * reason, pid, process name and start type. It also checks how WindowMode.fromInt maps integers.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationStartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager.ApplicationStartInfoBuilder;

/** The process start history from the platform's ActivityManager, and window modes. */
@RunWith(RobolectricTestRunner.class)
public class StartInfoAndWindowModeTest {
    @Test
    public void historicalStartReasonsAreWrapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder sets only reason, pid, process name and start type, so every other field
        // keeps its default.
        shadowOf(activity.getSystemService(ActivityManager.class)).addHistoricalProcessStartReason(
                ApplicationStartInfoBuilder.newBuilder()
                        .setReason(ApplicationStartInfo.START_REASON_LAUNCHER)
                        .setPid(4321)
                        .setProcessName("com.braberex")
                        .setStartType(ApplicationStartInfo.START_TYPE_COLD)
                        .build());

        // 5 is only an upper bound: with one record stored, the array holds one entry.
        ApplicationStartInfoBase[] starts = ApplicationStartInfoProvider.getHistoricalProcessStartReasons(activity, 5);
        assertEquals(1, starts.length);
        assertEquals(ApplicationStartInfo.START_REASON_LAUNCHER, starts[0].getReason());
        assertEquals(4321, starts[0].getPid());
        assertEquals("com.braberex", starts[0].getProcessName());
        assertEquals(ApplicationStartInfo.START_TYPE_COLD, starts[0].getStartType());
        // API 36 only: 0 on 35.
        assertEquals(0, starts[0].getStartComponent());
    }

    @Test
    public void windowModeFromInt() {
        // Only 0 and 1 map to a named mode; -1 and out-of-range values such as 42 both fall back
        // to Undefined.
        assertEquals(WindowMode.Undefined, WindowMode.fromInt(-1));
        assertEquals(WindowMode.Unavailable, WindowMode.fromInt(0));
        assertEquals(WindowMode.Available, WindowMode.fromInt(1));
        assertEquals(WindowMode.Undefined, WindowMode.fromInt(42));
    }
}
