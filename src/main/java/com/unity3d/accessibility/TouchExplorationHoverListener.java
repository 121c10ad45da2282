/*
 * Hover listener that passes every hover event to the delegate's UnityPlayer through
 * injectHoverEvent.
 */
package com.unity3d.accessibility;

import android.view.MotionEvent;
import android.view.View;

/** Hands hover events to the engine while touch exploration is on. */
final class TouchExplorationHoverListener implements View.OnHoverListener {
    private final UnityAccessibilityDelegate delegate;

    TouchExplorationHoverListener(UnityAccessibilityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        UnityAccessibilityDelegate.getPlayer(delegate).injectHoverEvent(event);
        // Returning true marks the event as consumed, so the view does no hover handling of its
        // own.
        return true;
    }
}
