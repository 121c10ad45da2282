package com.unity3d.accessibility;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.unity3d.player.UnityAccessibilityDelegateBase;
import com.unity3d.player.UnityPlayer;

/** The player's accessibility delegate; its j follows the accessibility state. */
public final class UnityAccessibilityDelegate extends UnityAccessibilityDelegateBase {
    private final AccessibilityManager a;
    /** The touch exploration state the engine was last told. */
    private boolean c;
    public final j e;

    public UnityAccessibilityDelegate(UnityPlayer player) {
        super(player);
        this.a = (AccessibilityManager) player.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.e = new j(this);
    }

    public static AccessibilityManager b(UnityAccessibilityDelegate d) {
        return d.a;
    }

    static View h(UnityAccessibilityDelegate d) {
        return d.m_UnityPlayer.getRenderView();
    }

    static UnityPlayer f(UnityAccessibilityDelegate d) {
        return d.m_UnityPlayer;
    }

    static boolean d(UnityAccessibilityDelegate d) {
        return d.c;
    }

    static void g(UnityAccessibilityDelegate d, boolean value) {
        d.c = value;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        e.onAccessibilityStateChanged(a.isEnabled());
    }
}
