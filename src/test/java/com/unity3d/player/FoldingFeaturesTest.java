/*
 * Replaces WindowInfoTracker through its override decorator so that every activity's
 * windowLayoutInfo is the test's MutableStateFlow. It then launches UnityPlayerActivity and
 * registers a listener on the UnityFoldingFeaturesWrapper singleton. Setting a new
 * WindowLayoutInfo on the flow and idling the main looper drives the wrapper's JSON and its
 * callbacks. reset removes the override so later tests get the real tracker.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Folds published to the launcher's window through androidx.window, as a foldable would. */
@RunWith(RobolectricTestRunner.class)
public class FoldingFeaturesTest {
    /**
     * The expected JSON for the fold in publishFold; the numeric state, orientation and occlusion
     * fields are what the wrapper writes for HALF_OPENED, HORIZONTAL and NONE.
     */
    private static final String FOLD_JSON = "{\"m_FoldingFeatures\":[{\"m_Bounds\":{\"m_Left\":0,\"m_Top\":400,"
            + "\"m_Right\":800,\"m_Bottom\":400},\"m_State\":2,\"m_Orientation\":2,\"m_OcclusionType\":0,"
            + "\"m_IsSeparating\":true}]}";

    /** The device's window layout, as a foldable publishes it. */
    private final MutableStateFlow<WindowLayoutInfo> layout =
            StateFlowKt.MutableStateFlow(new WindowLayoutInfo(Collections.emptyList()));
    /**
     * Every JSON string the listener received, in order.
     */
    private final List<String> updates = new ArrayList<>();
    /**
     * For each callback, whether it ran on the main looper.
     */
    private final List<Boolean> onMainThread = new ArrayList<>();
    private Activity activity;
    private UnityPlayer player;

    @Before
    public void launch() {
        // The decorator ignores the tracker it is given and returns the same flow for whatever
        // activity asks.
        WindowInfoTracker.overrideDecorator(tracker -> new WindowInfoTracker() {
            @Override
            public Flow<WindowLayoutInfo> windowLayoutInfo(Activity activity) {
                return layout;
            }
        });
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Registered after launch, so only layout changes published after this point reach the
        // listener.
        UnityFoldingFeaturesWrapper.getInstance().registerFoldingFeaturesUpdatedListener(json -> {
            updates.add(json);
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
        });
    }

    @After
    public void reset() {
        WindowInfoTracker.reset();
    }

    private void publishFold() {
        layout.setValue(new WindowLayoutInfo(Collections.singletonList(new FoldingFeature() {
            public Rect getBounds() { return new Rect(0, 400, 800, 400); }
            public boolean isSeparating() { return true; }
            public OcclusionType getOcclusionType() { return OcclusionType.NONE; }
            public Orientation getOrientation() { return Orientation.HORIZONTAL; }
            public State getState() { return State.HALF_OPENED; }
        })));
        // Layout collection is delivered on the main looper, so nothing arrives until it is idled.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publishedFoldReachesJsonAndCallback() {
        UnityFoldingFeaturesWrapper wrapper = UnityFoldingFeaturesWrapper.getInstance();
        // Before any fold is published the wrapper reports an empty feature array.
        assertEquals("{\"m_FoldingFeatures\":[]}", wrapper.currentFoldingFeaturesJson());
        publishFold();
        assertEquals(FOLD_JSON, wrapper.currentFoldingFeaturesJson());
        assertEquals(Collections.singletonList(FOLD_JSON), updates);
        // Exactly one callback, run on the main thread.
        assertEquals(Collections.singletonList(true), onMainThread);
    }

    @Test
    public void initRulesAndForeignStop() {
        UnityFoldingFeaturesWrapper wrapper = UnityFoldingFeaturesWrapper.getInstance();
        // A second init for the already-running player throws.
        assertThrows(RuntimeException.class, () -> UnityFoldingFeaturesWrapper.init(player));
        new UnityPlayer(activity);
        // Creating another UnityPlayer keeps the same singleton.
        assertSame(wrapper, UnityFoldingFeaturesWrapper.getInstance());

        // onStop from an activity the wrapper was not started with does not stop collection, so a
        // later fold still reaches both the JSON and the listener.
        wrapper.onStop(Robolectric.buildActivity(Activity.class).get());
        publishFold();
        assertEquals(FOLD_JSON, wrapper.currentFoldingFeaturesJson());
        assertTrue(updates.contains(FOLD_JSON));
    }
}
