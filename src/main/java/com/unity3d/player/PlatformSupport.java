/*
 * Each flag compares the running SDK_INT once, when the class loads, against a named platform code
 * or, for the last flag, the raw level 36.
 */
package com.unity3d.player;

import android.os.Build;

/** Platform levels the engine helpers check before using newer APIs. */
final class PlatformSupport {
    static final boolean SNOW_CONE_V2_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    static final boolean TIRAMISU_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    static final boolean VANILLA_ICE_CREAM_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    static final boolean BAKLAVA_SUPPORT = Build.VERSION.SDK_INT >= 36;
}
