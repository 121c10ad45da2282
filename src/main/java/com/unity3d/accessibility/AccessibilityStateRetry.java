/*
 * Runnable for the listener's single retry; it reads the enabled flag again when it runs and calls
 * onAccessibilityStateChanged with it.
 */
package com.unity3d.accessibility;

/** The one retry of the listener's state change, posted while the view is missing. */
final class AccessibilityStateRetry implements Runnable {
    private final AccessibilityStateListener listener;

    AccessibilityStateRetry(AccessibilityStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAccessibilityStateChanged(UnityAccessibilityDelegate.getAccessibilityManager(listener.delegate).isEnabled());
    }
}
