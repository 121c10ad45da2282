package com.unity3d.accessibility;

import com.unity3d.player.UnityPlayer;

/** Tells the engine a new accessibility state; kind 0 is the screen reader (touch exploration). */
final class h implements Runnable {
    private final int a;
    private final boolean b;

    h(int kind, boolean value) {
        this.a = kind;
        this.b = value;
    }

    @Override
    public void run() {
        if (a == 0)
            UnityPlayer.setScreenReaderEnabled(b);
    }
}
