/*
 * Launches UnityPlayerActivity, takes the UnityPlayer from the content view, and reaches the
 * AccessibilityManager through the player's delegate, then toggles that manager through its
 * shadow. The enabled state decides whether the delegate is attached to the render view, while
 * touch exploration decides whether hovers are handled and whether screen-reader states are
 * reported. Changes take effect only after the main looper is idled.
 * UnityPlayer.screenReaderStates is static and is cleared before each launch so every test counts
 * from empty.
 */
package com.unity3d.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The player's delegate following the platform's accessibility state, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityStateTest {
    private Activity activity;
    private UnityPlayer player;
    private UnityAccessibilityDelegate delegate;
    private AccessibilityManager manager;

    @Before
    public void launch() {
        // The list is static and would carry entries from earlier tests, so it is emptied before
        // the activity is built.
        UnityPlayer.screenReaderStates.clear();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The launcher places the player as the first child of the content frame.
        player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        delegate = player.m_AccessibilityDelegate;
        // Taking the manager from the delegate makes sure the shadow toggled below is the very
        // instance the delegate listens to.
        manager = UnityAccessibilityDelegate.getAccessibilityManager(delegate);
    }

    /** A hover as touch exploration sends it; true when the view handled it. */
    private static boolean hover(View view) {
        // A touchscreen ACTION_HOVER_MOVE at (10, 10) is the event touch exploration produces, and
        // dispatchGenericMotionEvent reports whether the view consumed it.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return view.dispatchGenericMotionEvent(event);
    }

    @Test
    public void delegateFollowsAccessibilityAndExploration() {
        View view = player.getRenderView();
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        // Listener work is posted to the main thread, so it runs only when the looper is idled.
        ShadowLooper.idleMainLooper();

        assertSame(delegate, view.getAccessibilityDelegate());
        // willNotDraw stays false while the delegate is attached and becomes true once it is
        // removed.
        assertFalse(view.willNotDraw());
        assertTrue(hover(view));
        // The handled hover is recorded once in hoverEvents.
        assertEquals(1, player.hoverEvents.size());
        assertEquals(Collections.singletonList(true), UnityPlayer.screenReaderStates);

        shadowOf(manager).setEnabled(false);
        ShadowLooper.idleMainLooper();
        assertNull(view.getAccessibilityDelegate());
        assertTrue(view.willNotDraw());
        // After disabling, hovers are no longer handled and false is appended after the earlier
        // true.
        assertFalse(hover(view));
        assertEquals(Arrays.asList(true, false), UnityPlayer.screenReaderStates);
    }

    @Test
    public void withoutExplorationAndRepeatedEvents() {
        View view = player.getRenderView();
        shadowOf(manager).setEnabled(true);
        ShadowLooper.idleMainLooper();
        assertSame(delegate, view.getAccessibilityDelegate());
        // With accessibility enabled but exploration off, the delegate is attached yet hovers are
        // not handled and nothing is reported.
        assertFalse(hover(view));
        assertEquals(Collections.emptyList(), UnityPlayer.screenReaderStates);

        shadowOf(manager).setTouchExplorationEnabled(true);
        // The listener is called directly after the shadow has already announced the same change,
        // so true arrives twice; only one entry is recorded, so a repeated state is collapsed.
        delegate.stateListener.onTouchExplorationStateChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(true), UnityPlayer.screenReaderStates);
    }

    @Test
    public void missingViewIsRetriedOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A player built on a bare activity is not in a window, so it has no render view yet.
        UnityPlayer late = new UnityPlayer(host);
        UnityAccessibilityDelegate lateDelegate = late.m_AccessibilityDelegate;
        shadowOf(manager).setEnabled(true);
        assertNull(late.getRenderView());
        // With no view to attach to, the listener marks a retry instead of dropping the change.
        assertTrue(lateDelegate.stateListener.retryPending);

        // The engine makes its view once the player is in the window, before the retry runs.
        host.setContentView(late);
        // The retry runs once on the looper, after the view exists, clearing the flag and
        // attaching the delegate.
        ShadowLooper.idleMainLooper();
        assertFalse(lateDelegate.stateListener.retryPending);
        assertSame(lateDelegate, late.getRenderView().getAccessibilityDelegate());
    }

    @Test
    public void mainThreadWorkSkippedOnceFinishing() {
        int[] runs = {0};
        // This runs before finish; the second task is queued after finish and is dropped, so the
        // count stays 1.
        delegate.invokeOnMainThread(() -> runs[0]++);
        ShadowLooper.idleMainLooper();
        activity.finish();
        delegate.invokeOnMainThread(() -> runs[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }
}
