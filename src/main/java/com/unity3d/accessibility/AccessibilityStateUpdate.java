/*
 * Runnable that carries a kind and a flag to the engine; kind 0 calls
 * UnityPlayer.setScreenReaderEnabled and any other kind does nothing.
 */
package com.unity3d.accessibility;

import com.unity3d.player.UnityPlayer;

/** Tells the engine a new accessibility state; kind 0 is the screen reader (touch exploration). */
final class AccessibilityStateUpdate implements Runnable {
    private final int kind;
    private final boolean value;

    AccessibilityStateUpdate(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 0)
            UnityPlayer.setScreenReaderEnabled(value);
    }
}
