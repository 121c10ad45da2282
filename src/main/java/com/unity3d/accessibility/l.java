package com.unity3d.accessibility;

import android.view.MotionEvent;
import android.view.View;

/** Hands hover events to the engine while touch exploration is on. */
final class l implements View.OnHoverListener {
    private final UnityAccessibilityDelegate a;

    l(UnityAccessibilityDelegate delegate) {
        this.a = delegate;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        UnityAccessibilityDelegate.f(a).injectHoverEvent(event);
        return true;
    }
}
