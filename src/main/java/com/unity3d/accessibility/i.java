package com.unity3d.accessibility;

/** The one retry of j's state change, posted while the view is missing. */
final class i implements Runnable {
    private final j a;

    i(j listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.onAccessibilityStateChanged(UnityAccessibilityDelegate.b(a.b).isEnabled());
    }
}
