/*
 * Holds the system AccessibilityManager and the one AccessibilityStateListener for a UnityPlayer.
 * Its static accessors let the listener and its runnables reach the manager, the render view, the
 * player and the last reported exploration state.
 */
package com.unity3d.accessibility;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.unity3d.player.UnityAccessibilityDelegateBase;
import com.unity3d.player.UnityPlayer;

/** The player's accessibility delegate; its state listener follows the accessibility state. */
public final class UnityAccessibilityDelegate extends UnityAccessibilityDelegateBase {
    private final AccessibilityManager accessibilityManager;
    /** The touch exploration state the engine was last told. */
    private boolean touchExplorationReported;
    public final AccessibilityStateListener stateListener;

    public UnityAccessibilityDelegate(UnityPlayer player) {
        super(player);
        this.accessibilityManager = (AccessibilityManager) player.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The manager must be set first: the listener's constructor reads it through
        // getAccessibilityManager at once and would otherwise get null.
        this.stateListener = new AccessibilityStateListener(this);
    }

    public static AccessibilityManager getAccessibilityManager(UnityAccessibilityDelegate d) {
        return d.accessibilityManager;
    }

    static View getRenderView(UnityAccessibilityDelegate d) {
        // This can be null before the player has a render view, and the listener checks for that.
        return d.m_UnityPlayer.getRenderView();
    }

    static UnityPlayer getPlayer(UnityAccessibilityDelegate d) {
        return d.m_UnityPlayer;
    }

    static boolean isTouchExplorationReported(UnityAccessibilityDelegate d) {
        return d.touchExplorationReported;
    }

    static void setTouchExplorationReported(UnityAccessibilityDelegate d, boolean value) {
        d.touchExplorationReported = value;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Reapplies the current enabled state, so a configuration change rebuilds the view's
        // delegate, drawing flag and hover listener.
        stateListener.onAccessibilityStateChanged(accessibilityManager.isEnabled());
    }
}
