/*
 * Keeps the render view in step with the system's accessibility and touch exploration state, and
 * tells the engine when screen reader support changes. onAccessibilityStateChanged attaches or
 * removes the delegate on the view, then calls onTouchExplorationStateChanged. That method sets
 * the hover listener and posts an AccessibilityStateUpdate whenever the effective state differs
 * from the one stored in the delegate. While the view does not exist yet, a single
 * AccessibilityStateRetry is posted to the main looper.
 */
package com.unity3d.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import unnamed.DelayedRunnable;

/**
 * Registers itself for both accessibility and touch exploration changes when it is constructed.
 */
public final class AccessibilityStateListener
    implements AccessibilityManager.AccessibilityStateChangeListener, AccessibilityManager.TouchExplorationStateChangeListener
{
    public final UnityAccessibilityDelegate delegate;
    /**
     * This flag is true while one retry is posted and is cleared once the view exists, so at most
     * one retry is pending.
     */
    public boolean retryPending;

    /**
     * The delegate must already hold its AccessibilityManager, because the calls below read it at
     * once.
     */
    public AccessibilityStateListener(UnityAccessibilityDelegate delegate)
    {
        this.delegate = delegate;
        this.retryPending = false;

        UnityAccessibilityDelegate.getAccessibilityManager(delegate).addAccessibilityStateChangeListener(this);
        UnityAccessibilityDelegate.getAccessibilityManager(delegate).addTouchExplorationStateChangeListener(this);

        // No state-change call arrives for accessibility that is already on, so a run is posted to
        // the main looper instead.
        if (UnityAccessibilityDelegate.getAccessibilityManager(delegate).isEnabled())
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(20, this));
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        View v = UnityAccessibilityDelegate.getRenderView(this.delegate);
        // With no view and accessibility off, nothing happens at all.
        if (v == null) {
            // view belum ada: coba lagi lewat main looper, sekali saja
            if (enabled && !this.retryPending) {
                // If the retry also finds no view, the flag stays true, so no further retry is
                // posted until a later call finds the view.
                this.retryPending = true;
                new Handler(Looper.getMainLooper()).post(new AccessibilityStateRetry(this));
            }
        } else {
            this.retryPending = false;
            if (enabled) {
                v.setAccessibilityDelegate(this.delegate);
                v.setWillNotDraw(false);
                // Touch handling is re-evaluated with the current exploration state. When
                // accessibility is disabled it is forced off.
                this.onTouchExplorationStateChanged(UnityAccessibilityDelegate.getAccessibilityManager(this.delegate).isTouchExplorationEnabled());
            } else {
                v.setAccessibilityDelegate(null);
                v.setWillNotDraw(true);
                // Passing false clears the hover listener and, if true was last reported, posts an
                // update of false to the engine.
                this.onTouchExplorationStateChanged(false);
            }
        }
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        View v = UnityAccessibilityDelegate.getRenderView(this.delegate);
        if (v != null) {
            // Hover handling needs accessibility enabled as well as touch exploration. The
            // parameter carries the new exploration state.
            boolean explore = UnityAccessibilityDelegate.getAccessibilityManager(this.delegate).isEnabled() && enabled;
            if (explore) {
                // Each call while exploring installs a new hover listener, which replaces any
                // previous one.
                v.setOnHoverListener(new TouchExplorationHoverListener(delegate));
            } else {
                v.setOnHoverListener(null);
            }

            // The state is stored and an update posted only when it differs from the one last
            // reported, so repeated events with the same state post nothing.
            if (UnityAccessibilityDelegate.isTouchExplorationReported(this.delegate) != explore) {
                UnityAccessibilityDelegate.setTouchExplorationReported(this.delegate, explore);
                // Kind 0 makes the update call UnityPlayer.setScreenReaderEnabled. Example: with
                // exploration on, turning accessibility off gives explore false against a stored
                // true, so false is stored and sent.
                delegate.invokeOnMainThread(new AccessibilityStateUpdate(0, explore));
            }
        }
    }
}
