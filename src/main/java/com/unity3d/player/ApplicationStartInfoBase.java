/*
 * Abstract view of one process-start record with one accessor per field, so callers receive start
 * details without handling the platform ApplicationStartInfo type; ApplicationStartInfoWrapper
 * supplies the implementation.
 */
package com.unity3d.player;

import android.content.Intent;

import java.util.Map;

abstract class ApplicationStartInfoBase {

    public abstract int getDefiningUid();

    public abstract Intent getIntent();

    public abstract int getLaunchMode();

    public abstract int getPackageUid();

    public abstract int getPid();

    public abstract String getProcessName();

    public abstract int getRealUid();

    public abstract int getReason();

    public abstract int getStartComponent();

    public abstract int getStartType();

    public abstract int getStartupState();

    /**
     * Raw Map type; the wrapper returns the platform's timestamp map, or null when unsupported.
     */
    public abstract Map getStartupTimestamps();

    public abstract boolean wasForceStopped();
}
