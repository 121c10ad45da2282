package com.unity3d.player;

import android.os.Build;

/** Platform levels the engine helpers check before using newer APIs. */
final class PlatformSupport {
    static final boolean SNOW_CONE_V2_SUPPORT = Build.VERSION.SDK_INT >= 32;
    static final boolean TIRAMISU_SUPPORT = Build.VERSION.SDK_INT >= 33;
    static final boolean VANILLA_ICE_CREAM_SUPPORT = Build.VERSION.SDK_INT >= 35;
    static final boolean BAKLAVA_SUPPORT = Build.VERSION.SDK_INT >= 36;
}
