package com.unity3d.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import unnamed.DelayedRunnable;

/**
 * Registers itself for both accessibility and touch exploration changes when it is constructed.
 */
public final class j
    implements AccessibilityManager.AccessibilityStateChangeListener, AccessibilityManager.TouchExplorationStateChangeListener
{
    public final UnityAccessibilityDelegate b;
    /**
     * This flag is true while one retry is posted and is cleared once the view exists, so at most
     * one retry is pending.
     */
    public boolean a;

    public j(UnityAccessibilityDelegate delegate)
    {
        this.b = delegate;
        this.a = false;

        UnityAccessibilityDelegate.b(delegate).addAccessibilityStateChangeListener(this);
        UnityAccessibilityDelegate.b(delegate).addTouchExplorationStateChangeListener(this);

        // No state-change call arrives for accessibility that is already on, so a run is posted to
        // the main looper instead.
        if (UnityAccessibilityDelegate.b(delegate).isEnabled())
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(20, this));
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        View v = UnityAccessibilityDelegate.h(this.b);
        if (v == null) {
            // view belum ada: coba lagi lewat main looper, sekali saja
            if (enabled && !this.a) {
                this.a = true;
                new Handler(Looper.getMainLooper()).post(new i(this));
            }
        } else {
            this.a = false;
            if (enabled) {
                v.setAccessibilityDelegate(this.b);
                v.setWillNotDraw(false);
                // Touch handling is re-evaluated with the current exploration state. When
                // accessibility is disabled it is forced off.
                this.onTouchExplorationStateChanged(UnityAccessibilityDelegate.b(this.b).isTouchExplorationEnabled());
            } else {
                v.setAccessibilityDelegate(null);
                v.setWillNotDraw(true);
                this.onTouchExplorationStateChanged(false);
            }
        }
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean changed) {
        View v = UnityAccessibilityDelegate.h(this.b);
        if (v != null) {
            // Hover handling needs accessibility enabled as well as touch exploration. The
            // parameter carries the new exploration state.
            boolean explore = UnityAccessibilityDelegate.b(this.b).isEnabled() && changed;
            if (explore) {
                v.setOnHoverListener(new l(b));
            } else {
                v.setOnHoverListener(null);
            }

            // g is called and h is posted only when the result differs from d, so repeated events
            // with the same state post nothing.
            if (UnityAccessibilityDelegate.d(this.b) != explore) {
                UnityAccessibilityDelegate.g(this.b, explore);
                b.invokeOnMainThread(new h(0, explore));
            }
        }
    }
}
