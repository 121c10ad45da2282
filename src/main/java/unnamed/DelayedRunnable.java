/*
 * Runnable that, whatever its kind, treats target as an AccessibilityStateListener and replays the
 * listener's state change.
 */
package unnamed;

import com.unity3d.accessibility.UnityAccessibilityDelegate;
import com.unity3d.accessibility.AccessibilityStateListener;

/** A task posted for later; kind 20 runs an accessibility listener's state change. */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must be an AccessibilityStateListener or this cast throws ClassCastException; the
        // enabled flag is read when the task runs, not when it is posted.
        AccessibilityStateListener listener = (AccessibilityStateListener) target;
        listener.onAccessibilityStateChanged(UnityAccessibilityDelegate.getAccessibilityManager(listener.delegate).isEnabled());
    }
}
