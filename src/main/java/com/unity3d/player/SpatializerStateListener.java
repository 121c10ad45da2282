/*
 * Enabled changes and availability changes run the same callback and drop the spatializer and the
 * flag, so the callback has to read the current state itself.
 */
package com.unity3d.player;

import android.media.Spatializer;

/** Runs its callback on every spatializer state change. */
final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
	private final Runnable callback;

	SpatializerStateListener(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
		callback.run();
	}

	@Override
	public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
		callback.run();
	}
}
