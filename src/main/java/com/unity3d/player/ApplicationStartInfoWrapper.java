/*
 * Adapts a platform ApplicationStartInfo to ApplicationStartInfoBase by forwarding each accessor
 * to the wrapped record. Every accessor first calls checkSupport(), and when the record is null or
 * the platform flag is off it returns a neutral default: 0 for ints, null for Intent, String and
 * Map, and false for wasForceStopped.
 */
package com.unity3d.player;

import android.app.ApplicationStartInfo;
import android.content.Intent;

import java.util.Map;

class ApplicationStartInfoWrapper extends ApplicationStartInfoBase {

    /**
     * May be null; checkSupport treats a null record the same as an unsupported platform.
     */
    private ApplicationStartInfo m_ApplicationStartInfo;

    public ApplicationStartInfoWrapper(ApplicationStartInfo applicationStartInfo) {
        m_ApplicationStartInfo = applicationStartInfo;
    }

    /**
     * Checking the version flag here as well as in the provider keeps API 35 calls from running on
     * older platforms even when a wrapper is constructed elsewhere.
     */
    private boolean checkSupport() {
        return m_ApplicationStartInfo != null && PlatformSupport.VANILLA_ICE_CREAM_SUPPORT;
    }

    @Override
    public int getDefiningUid() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getDefiningUid();
        }
        // Callers cannot tell this default 0 apart from a uid of 0 reported by the platform.
        return 0;
    }

    @Override
    public Intent getIntent() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getIntent();
        }
        return null;
    }

    @Override
    public int getLaunchMode() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getLaunchMode();
        }
        return 0;
    }

    @Override
    public int getPackageUid() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getPackageUid();
        }
        return 0;
    }

    @Override
    public int getPid() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getPid();
        }
        return 0;
    }

    @Override
    public String getProcessName() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getProcessName();
        }
        return null;
    }

    @Override
    public int getRealUid() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getRealUid();
        }
        return 0;
    }

    @Override
    public int getReason() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getReason();
        }
        return 0;
    }

    @Override
    public int getStartComponent() {
        // Also needs the BAKLAVA flag; a missing method or a failed reflective call yields 0, the
        // same value as the unsupported path.
        if (checkSupport() && PlatformSupport.BAKLAVA_SUPPORT) {
            // API 36 method, called by name so the class builds against API 35.
            try {
                return (Integer) ApplicationStartInfo.class.getMethod("getStartComponent").invoke(m_ApplicationStartInfo);
            } catch (ReflectiveOperationException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getStartType() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getStartType();
        }
        return 0;
    }

    @Override
    public int getStartupState() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getStartupState();
        }
        return 0;
    }

    @Override
    public Map getStartupTimestamps() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.getStartupTimestamps();
        }
        // Null here means unsupported; a supported record returns the platform's map.
        return null;
    }

    @Override
    public boolean wasForceStopped() {
        if (checkSupport()) {
            return m_ApplicationStartInfo.wasForceStopped();
        }
        // Unsupported platforms report false, which reads the same as a start that was not
        // force-stopped.
        return false;
    }
}
