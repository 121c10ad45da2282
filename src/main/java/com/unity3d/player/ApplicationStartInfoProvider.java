/*
 * Reads the system's list of recent process starts for this app, up to maxNum, and wraps each
 * entry in ApplicationStartInfoWrapper in the order the ActivityManager list gives them. Below the
 * Vanilla Ice Cream flag it logs a warning and returns null rather than an empty array, so callers
 * must check for null.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationStartInfo;

import java.util.List;

import unnamed.LazyLog;

class ApplicationStartInfoProvider {
    public static ApplicationStartInfoBase[] getHistoricalProcessStartReasons(Activity activity, int maxNum) {
        if (!PlatformSupport.VANILLA_ICE_CREAM_SUPPORT) {
            // The message is supplied as a lambda, so it is built only if the logger evaluates it.
            LazyLog.warning(() -> getUnsupportedMessage());
            return null;
        }
        List<ApplicationStartInfo> startInfos = activity.getSystemService(ActivityManager.class)
                .getHistoricalProcessStartReasons(maxNum);
        ApplicationStartInfoBase[] applicationStartInfos = new ApplicationStartInfoBase[startInfos.size()];
        for (int i = 0; i < applicationStartInfos.length; i++) {
            applicationStartInfos[i] = new ApplicationStartInfoWrapper(startInfos.get(i));
        }
        return applicationStartInfos;
    }

    private static String getUnsupportedMessage() {
        return "ApplicationStartInfoProvider: getHistoricalProcessStartReasons is only available from API 35 (Android 15)";
    }

}
