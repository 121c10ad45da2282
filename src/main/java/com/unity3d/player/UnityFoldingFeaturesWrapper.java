/*
 * Process-wide singleton that loads com.unity3d.androidjni.FoldingFeaturesWrapper by reflection
 * and forwards fold-state lifecycle and listener calls to it. init creates the instance and wakes
 * threads blocked in getInstance, which keeps waiting until the instance exists; a later init with
 * a different player retargets the same instance. If loading fails, the delegate stays null, the
 * forwarding methods return early, and currentFoldingFeaturesJson gives an empty feature list.
 * onStart and onStop track a single started activity, so the delegate is stopped before it starts
 * on a new one.
 */
package com.unity3d.player;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import unnamed.ErrorUtil;
import unnamed.LazyLog;

class UnityFoldingFeaturesWrapper {
    /**
     * Read and written inside synchronized static methods, so access is guarded by the class
     * monitor.
     */
    private static UnityFoldingFeaturesWrapper s_UnityFoldingFeaturesWrapper = null;

    /**
     * Volatile because init can swap the player while listener callbacks read this field on other
     * threads.
     */
    private volatile UnityPlayer m_UnityPlayer;

    private IFoldingFeaturesWrapper m_FoldingFeaturesWrapper = null;
    /**
     * Activity last passed to the delegate's onStart; null when none is started.
     */
    private Activity m_StartedActivity = null;

    /** Wakes up any getInstance() call waiting for the instance. */
    public static synchronized UnityFoldingFeaturesWrapper init(UnityPlayer unityPlayer) {
        if (s_UnityFoldingFeaturesWrapper != null) {
            if (s_UnityFoldingFeaturesWrapper.m_UnityPlayer == unityPlayer) {
                // Calling init() twice with the same player is an error.
                throw new RuntimeException("UnityFoldingFeaturesWrapper.init() should be called only once per UnityPlayer. Use getInstance() instead.");
            }
            // Reuse the existing instance for the new player.
            s_UnityFoldingFeaturesWrapper.m_UnityPlayer = unityPlayer;
            return s_UnityFoldingFeaturesWrapper;
        }
        // Created while holding the class lock with the field still null, so the constructor's own
        // check passes.
        s_UnityFoldingFeaturesWrapper = new UnityFoldingFeaturesWrapper(unityPlayer);
        UnityFoldingFeaturesWrapper.class.notifyAll();
        return s_UnityFoldingFeaturesWrapper;
    }

    /** Later init() calls reuse this instance. */
    private UnityFoldingFeaturesWrapper(UnityPlayer unityPlayer) {
        if (s_UnityFoldingFeaturesWrapper != null) {
            ErrorUtil.fail("UnityFoldingFeaturesWrapper should be created only once. Use getInstance() instead.");
            throw null;
        }
        m_UnityPlayer = unityPlayer;
        // Any failure to load or construct the class is swallowed and leaves
        // m_FoldingFeaturesWrapper null, which windowManagerApiMissing then reports.
        try {
            final Class<?> foldingFeaturesWrapperClass = getClass().getClassLoader().loadClass("com.unity3d.androidjni.FoldingFeaturesWrapper");
            Constructor<?> constructor = foldingFeaturesWrapperClass.getConstructor(UnityPlayer.class);
            m_FoldingFeaturesWrapper = (IFoldingFeaturesWrapper)constructor.newInstance(unityPlayer);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ExceptionInInitializerError | SecurityException e) {
        }
    }

    /** Blocks until init() has created the instance. */
    public static synchronized UnityFoldingFeaturesWrapper getInstance() {
        while (s_UnityFoldingFeaturesWrapper == null) {
            try {
                // wait releases the class lock so init can run; the 3000 ms timeout bounds only
                // each wait, and the loop continues until an instance exists, including after an
                // interrupt, which is only logged.
                UnityFoldingFeaturesWrapper.class.wait(3000L);
            } catch (InterruptedException e) {
                LazyLog.error(() -> interruptMessage(e));
            }
        }
        return s_UnityFoldingFeaturesWrapper;
    }

    private static String interruptMessage(InterruptedException e) {
        return e.getMessage();
    }

    public synchronized void onStart(Activity activity) {
        if (windowManagerApiMissing()) {
            return;
        }
        // An activity that is still started is stopped first, so the delegate never has two
        // started at once.
        if (m_StartedActivity != null) {
            m_FoldingFeaturesWrapper.onStop();
        }
        m_FoldingFeaturesWrapper.onStart(activity);
        m_StartedActivity = activity;
    }

    public synchronized void onStop(Activity activity) {
        // A stop from any activity other than the tracked one is ignored, for example an old
        // activity stopping after a new one has already started.
        if (windowManagerApiMissing() || m_StartedActivity != activity)
            return;
        m_FoldingFeaturesWrapper.onStop();
        m_StartedActivity = null;
    }

    public boolean windowManagerApiMissing() {
        // Null when the Jetpack WindowManager wrapper could not be loaded.
        return m_FoldingFeaturesWrapper == null;
    }

    public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback foldingFeaturesUpdatedCallback) {
        if (windowManagerApiMissing()) {
            return;
        }
        // m_UnityPlayer is read when each update arrives, so after init retargets the instance,
        // updates go to the new player's main thread.
        m_FoldingFeaturesWrapper.registerFoldingFeaturesUpdatedListener(
            foldingFeaturesJson ->
                m_UnityPlayer.invokeOnMainThread(() ->
                    foldingFeaturesUpdatedCallback.onFoldingFeaturesUpdate(foldingFeaturesJson)));
    }

    public String currentFoldingFeaturesJson() {
        if (windowManagerApiMissing()) {
            // Fallback with an empty feature list, returned when the reflective wrapper is absent.
            return "{\"m_FoldingFeatures\":[]}";
        }
        return m_FoldingFeaturesWrapper.currentFoldingFeaturesJson();
    }
}
