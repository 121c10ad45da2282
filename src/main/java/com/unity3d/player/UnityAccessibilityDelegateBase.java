/*
 * Base for accessibility delegates tied to one UnityPlayer. setup and cleanup attach the delegate
 * to the player and detach it, and the two invoke helpers send work to the player's main thread or
 * its UI thread. Main-thread work is skipped if the player is finishing when the task runs;
 * whether it was finishing when the task was queued does not matter.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.view.View;

public abstract class UnityAccessibilityDelegateBase extends View.AccessibilityDelegate {
    protected final UnityPlayer m_UnityPlayer;

    public UnityAccessibilityDelegateBase(UnityPlayer playerForUnity) {
        m_UnityPlayer = playerForUnity;
    }

    public void cleanup() {
        m_UnityPlayer.setAccessibilityDelegate(null);
    }

    public void setup() {
        m_UnityPlayer.setAccessibilityDelegate(this);
    }

    public abstract void onConfigurationChanged(Configuration configuration);

    public void invokeOnMainThread(Runnable runnable) {
        m_UnityPlayer.invokeOnMainThread(() -> runOnMainThreadGuarded(runnable));
    }

    public void invokeOnUiThread(Runnable runnable) {
        m_UnityPlayer.runOnUiThread(runnable);
    }

    private void runOnMainThreadGuarded(Runnable runnable) {
        // Skip the task once the player is finishing.
        if (m_UnityPlayer.isFinishing()) {
            return;
        }
        runnable.run();
    }
}
