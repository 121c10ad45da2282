/*
 * Reports whether the device's audio spatializer can render a 7.1.4 float PCM stream at a given
 * sample rate, and holds at most one spatializer state listener in static fields. The capability
 * check requires four things together: a multichannel immersive level, an available spatializer,
 * an enabled spatializer, and canBeSpatialized accepting media/movie attributes with that format.
 * Registration stores the spatializer and listener as a pair; unregistering removes the listener
 * and clears both, so a later registration can succeed. Below the Snow Cone V2 flag, querying
 * returns false and registering does nothing.
 */
package com.unity3d.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;

import unnamed.StringConcat;

final class SpatializerStatus {
	/**
	 * The instance the current listener was added to, kept so removal happens on that same
	 * spatializer.
	 */
	private static Spatializer spatializer = null;
	private static SpatializerStateListener stateListener = null;

	private static String notSupportedMessage() {
		return StringConcat.appendAndBuild(new StringBuilder("[Spatializer] Not supported: Android API "),
				Build.VERSION.SDK_INT, " < 32.");
	}

	public static boolean canSpatialize7Point1Point4(Context context, int outputSampleRate) {
		if (!PlatformSupport.SNOW_CONE_V2_SUPPORT) {
			return false;
		}

		final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager == null) {
			return false;
		}

		final Spatializer spatializer = audioManager.getSpatializer();
		if (spatializer == null) {
			return false;
		}

		// All four conditions are read before being combined; any one false makes the result
		// false.
		final boolean isMultichannel = (spatializer.getImmersiveAudioLevel() ==
				Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL);
		final boolean isAvailable = spatializer.isAvailable();
		final boolean isEnabled = spatializer.isEnabled();

		final AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
				.build();
		// 7.1.4 - same as AudioFormat.CHANNEL_OUT_7POINT1POINT4.
		final int speakerMask =
				// 7.1.0
				AudioFormat.CHANNEL_OUT_FRONT_LEFT |
				AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
				AudioFormat.CHANNEL_OUT_FRONT_CENTER |
				AudioFormat.CHANNEL_OUT_LOW_FREQUENCY |
				AudioFormat.CHANNEL_OUT_BACK_LEFT |
				AudioFormat.CHANNEL_OUT_BACK_RIGHT |
				AudioFormat.CHANNEL_OUT_SIDE_LEFT |
				AudioFormat.CHANNEL_OUT_SIDE_RIGHT |
				// 7.1.4
				AudioFormat.CHANNEL_OUT_TOP_FRONT_LEFT|
				AudioFormat.CHANNEL_OUT_TOP_FRONT_RIGHT|
				AudioFormat.CHANNEL_OUT_TOP_BACK_LEFT |
				AudioFormat.CHANNEL_OUT_TOP_BACK_RIGHT;
		// The caller's sample rate goes into the format unchanged, so the answer is specific to
		// that rate.
		final AudioFormat format = new AudioFormat.Builder()
				.setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
				.setSampleRate(outputSampleRate)
				.setChannelMask(speakerMask)
				.build();

		final boolean canBeSpatialized = spatializer.canBeSpatialized(attributes, format);
		return isMultichannel && isAvailable && isEnabled && canBeSpatialized;
	}

	private static String audioManagerMissingMessage() {
		return "[Spatializer] Could not obtain AudioManager.";
	}

	private static String spatializerNullMessage() {
		return "[Spatializer] getSpatializer() returned null.";
	}

	private static String spatializerStateMessage(
			int sampleRate,
			int immersiveLevel,
			boolean isAvailable,
			boolean isEnabled,
			boolean canBeSpatialized,
			boolean canSpatialize) {
		return "[Spatializer] device='" + Build.MANUFACTURER + ' ' + Build.MODEL +
				"', API=" + Build.VERSION.SDK_INT +
				", sampleRate=" + sampleRate +
				", immersiveLevel=" + immersiveLevelToString(immersiveLevel) +
				", isAvailable=" + isAvailable +
				", isEnabled=" + isEnabled +
				", canBeSpatialized(7.1.4)=" + canBeSpatialized +
				" -> canSpatialize=" + canSpatialize;
	}

	/**
	 * Maps the three immersive level constants to names; any other value is wrapped between
	 * UNKNOWN( and ).
	 */
	private static String immersiveLevelToString(int immersiveAudioLevel) {
		switch (immersiveAudioLevel) {
			case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_OTHER:
				return "OTHER";
			case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE:
				return "NONE";
			case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL:
				return "MULTICHANNEL";
			default:
				return StringConcat.wrap(immersiveAudioLevel, "UNKNOWN(", ")");
		}
	}

	private static void runOnCurrentThread(Runnable runnable) {
		// Executes listener callbacks directly on the calling thread.
		runnable.run();
	}

	public static void registerStateChangedListener(AudioManager audioManager, Runnable callback) {
		if (!PlatformSupport.SNOW_CONE_V2_SUPPORT) {
			return;
		}
		if (audioManager == null || callback == null) {
			return;
		}
		if (stateListener != null) {
			// Do not override the current registration.
			return;
		}
		final Spatializer newSpatializer = audioManager.getSpatializer();
		if (newSpatializer == null) {
			return;
		}
		// The fields are set only after getSpatializer returned non-null, so a failed attempt
		// leaves registration open for a later call.
		stateListener = new SpatializerStateListener(callback);
		spatializer = newSpatializer;
		// The method reference serves as the Executor, so the callback runs on whichever thread
		// delivers the state notification, not on a particular looper.
		newSpatializer.addOnSpatializerStateChangedListener(SpatializerStatus::runOnCurrentThread, stateListener);
	}

	public static void unregisterStateChangedListener() {
		if (spatializer != null && stateListener != null) {
			spatializer.removeOnSpatializerStateChangedListener(stateListener);
		}
		// Both fields are cleared even when nothing was registered, so repeated calls end in the
		// same empty state.
		spatializer = null;
		stateListener = null;
	}
}
