/*
 * Turns the window layout updates that Jetpack WindowManager sends between onStart and onStop into
 * a JSON string of folding features. onStart registers this object as a listener on the main
 * executor. On each update, accept rebuilds the JSON, stores it and hands it to the registered
 * callback, while currentFoldingFeaturesJson returns the latest string at any time.
 */
package com.unity3d.androidjni;

import android.app.Activity;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.unity3d.player.IFoldingFeaturesUpdatedCallback;
import com.unity3d.player.IFoldingFeaturesWrapper;
import com.unity3d.player.UnityPlayer;

/**
 * Follows the started activity's window layout through Jetpack WindowManager and keeps its folding
 * features as JSON. State, orientation and occlusion type are written as numbers: FLAT 1,
 * HALF_OPENED 2; VERTICAL 1, HORIZONTAL 2; NONE 0, FULL 1.
 */
public final class FoldingFeaturesWrapper implements IFoldingFeaturesWrapper, Consumer<WindowLayoutInfo> {
    private static final String NO_FEATURES = "{\"m_FoldingFeatures\":[]}";

    private WindowInfoTrackerCallbackAdapter m_Tracker;
    /**
     * Volatile so that readers on other threads see the newest string; it starts as the empty list
     * and keeps its last value after onStop.
     */
    private volatile String m_FoldingFeaturesJson = NO_FEATURES;
    /**
     * The callback can be registered at any time; updates that arrive before one exists are only
     * stored.
     */
    private volatile IFoldingFeaturesUpdatedCallback m_Callback;

    /** Made by name for the player; everything it needs comes from the started activity. */
    public FoldingFeaturesWrapper(UnityPlayer unityPlayer) {
    }

    @Override
    public synchronized void onStart(Activity activity) {
        m_Tracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(activity));
        m_Tracker.addWindowLayoutInfoListener(activity, ContextCompat.getMainExecutor(activity), this);
    }

    @Override
    public synchronized void onStop() {
        if (m_Tracker != null) {
            // Removing the listener and clearing the field ends the updates and lets a later
            // onStart register again.
            m_Tracker.removeWindowLayoutInfoListener(this);
            m_Tracker = null;
        }
    }

    @Override
    public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback) {
        m_Callback = callback;
    }

    @Override
    public String currentFoldingFeaturesJson() {
        return m_FoldingFeaturesJson;
    }

    @Override
    public void accept(WindowLayoutInfo info) {
        StringBuilder json = new StringBuilder("{\"m_FoldingFeatures\":[");
        boolean first = true;
        for (DisplayFeature feature : info.getDisplayFeatures()) {
            // Display features that are not FoldingFeature are skipped, so a layout without folds
            // gives the same text as NO_FEATURES.
            if (!(feature instanceof FoldingFeature))
                continue;
            FoldingFeature fold = (FoldingFeature) feature;
            Rect bounds = fold.getBounds();
            // Every fold except the first gets a comma before it, so the array never has a
            // trailing comma.
            if (!first)
                json.append(',');
            first = false;
            // Example: a half-opened vertical fold at left 540, top 0, right 540, bottom 2000 with
            // no occlusion writes m_State 2, m_Orientation 1 and m_OcclusionType 0.
            json.append("{\"m_Bounds\":{\"m_Left\":").append(bounds.left)
                .append(",\"m_Top\":").append(bounds.top)
                .append(",\"m_Right\":").append(bounds.right)
                .append(",\"m_Bottom\":").append(bounds.bottom)
                .append("},\"m_State\":").append(fold.getState() == FoldingFeature.State.FLAT ? 1 : 2)
                .append(",\"m_Orientation\":").append(fold.getOrientation() == FoldingFeature.Orientation.VERTICAL ? 1 : 2)
                .append(",\"m_OcclusionType\":").append(fold.getOcclusionType() == FoldingFeature.OcclusionType.NONE ? 0 : 1)
                .append(",\"m_IsSeparating\":").append(fold.isSeparating())
                .append('}');
        }
        m_FoldingFeaturesJson = json.append("]}").toString();
        // Reading the field once keeps the null check and the call on the same callback, even if
        // another thread replaces it in between.
        IFoldingFeaturesUpdatedCallback callback = m_Callback;
        if (callback != null)
            callback.onFoldingFeaturesUpdate(m_FoldingFeaturesJson);
    }
}
