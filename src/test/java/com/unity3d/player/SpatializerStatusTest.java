/*
 * Exercises SpatializerStatus through the platform AudioManager with a Spatializer shadow whose
 * static fields the test controls. device() resets them before each test to an available, enabled
 * spatializer at multichannel level. canBeSpatialized records the format it was asked about. The
 * add and remove hooks keep a listener list that tests fire callbacks on directly. unregister
 * removes SpatializerStatus's listener after each test so registrations never carry over.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Spatial audio through the platform's AudioManager; the spatializer is the test's device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpatializerStatusTest.ShadowSpatializerDevice.class)
public class SpatializerStatusTest {
    /** Stands in for the device's spatializer, which Robolectric does not serve. */
    @Implements(Spatializer.class)
    public static class ShadowSpatializerDevice {
        /**
         * Fields are static because Robolectric creates the shadow instance and the test cannot
         * hold it.
         */
        static int level;
        static boolean available;
        static boolean enabled;
        static AudioFormat askedFormat;
        static final List<Spatializer.OnSpatializerStateChangedListener> listeners = new ArrayList<>();

        @Implementation protected int getImmersiveAudioLevel() { return level; }
        @Implementation protected boolean isAvailable() { return available; }
        @Implementation protected boolean isEnabled() { return enabled; }

        @Implementation
        protected boolean canBeSpatialized(AudioAttributes attributes, AudioFormat format) {
            askedFormat = format;
            // Accepts up to 12 channels, exactly the 7+1+4 count the helper asks for.
            return format.getChannelCount() <= 12;
        }

        @Implementation
        protected void addOnSpatializerStateChangedListener(Executor executor,
                Spatializer.OnSpatializerStateChangedListener listener) {
            // The executor is ignored, so callbacks fired by the test run synchronously on the
            // test thread.
            listeners.add(listener);
        }

        @Implementation
        protected void removeOnSpatializerStateChangedListener(Spatializer.OnSpatializerStateChangedListener listener) {
            listeners.remove(listener);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = context.getSystemService(AudioManager.class);

    @Before
    public void device() {
        ShadowSpatializerDevice.level = Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL;
        ShadowSpatializerDevice.available = true;
        ShadowSpatializerDevice.enabled = true;
        ShadowSpatializerDevice.listeners.clear();
    }

    @After
    public void unregister() {
        SpatializerStatus.unregisterStateChangedListener();
    }

    @Test
    public void canSpatializeAsksFor7Point1Point4() {
        // The 48000 sample rate given here must pass unchanged into the format queried.
        assertTrue(SpatializerStatus.canSpatialize7Point1Point4(context, 48000));
        assertEquals(12, ShadowSpatializerDevice.askedFormat.getChannelCount());
        assertEquals(48000, ShadowSpatializerDevice.askedFormat.getSampleRate());
        assertEquals(AudioFormat.ENCODING_PCM_FLOAT, ShadowSpatializerDevice.askedFormat.getEncoding());

        // With the level lowered to OTHER the answer turns false, although the format check alone
        // would still accept 12 channels.
        ShadowSpatializerDevice.level = Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_OTHER;
        assertFalse(SpatializerStatus.canSpatialize7Point1Point4(context, 48000));
    }

    @Test
    public void stateChangesRunTheOneRegisteredCallback() {
        int[] first = {0};
        int[] second = {0};
        SpatializerStatus.registerStateChangedListener(audio, () -> first[0]++);
        // A second registration adds no platform listener and keeps the first callback, so only
        // first is counted.
        SpatializerStatus.registerStateChangedListener(audio, () -> second[0]++);
        assertEquals(1, ShadowSpatializerDevice.listeners.size());
        // Each state change, enabled and then available, runs the callback once, giving first = 2.
        ShadowSpatializerDevice.listeners.get(0).onSpatializerEnabledChanged(null, false);
        ShadowSpatializerDevice.listeners.get(0).onSpatializerAvailableChanged(null, false);
        assertEquals(2, first[0]);
        assertEquals(0, second[0]);

        // After unregistering, the platform list is empty and a fresh registration takes the new
        // callback.
        SpatializerStatus.unregisterStateChangedListener();
        assertTrue(ShadowSpatializerDevice.listeners.isEmpty());
        SpatializerStatus.registerStateChangedListener(audio, () -> second[0]++);
        ShadowSpatializerDevice.listeners.get(0).onSpatializerEnabledChanged(null, true);
        assertEquals(1, second[0]);
    }
}
