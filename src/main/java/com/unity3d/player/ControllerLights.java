package com.unity3d.player;

import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsManager;
import android.hardware.lights.LightsRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.InputDevice;

import java.util.ArrayList;

import unnamed.LazyLog;
import unnamed.LightsCompat;

/**
 * Manages RGB lights on attached gamepads.
 *
 * <p>Requires Android 13 or newer; methods are no-ops on older versions.</p>
 *
 * <p>All public methods may be called from any thread. The work itself is processed sequentially
 * on a dedicated background thread.</p>
 */
final class ControllerLights {
	/**
	 * Latest requested color per device ID, guarded by its own lock. A present key means a
	 * setColorNow task is already posted for that device.
	 */
	private final SparseIntArray mPendingColors = new SparseIntArray();
	/**
	 * Open light sessions by device ID. They are only touched on the handler thread, so the map
	 * has no lock.
	 */
	private final SparseArray<LightsSessionEntry> mControllers = new SparseArray<>();
	private final Handler mHandler;
	/**
	 * Read and written only under the mPendingColors lock.
	 */
	private boolean mDestroyed;

	public ControllerLights() {
		if (!PlatformSupport.TIRAMISU_SUPPORT) {
			// A null handler marks the unsupported case; every public method checks it first and
			// does nothing.
			mHandler = null;
			return;
		}

		final HandlerThread handlerThread = new HandlerThread("UnityControllerLights");
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
	}

	/**
	 * Sets the color of a gamepad's RGB lights.
	 *
	 * @param deviceId     The affected gamepad's input device ID.
	 * @param colorPacked  The target color.
	 * @return {@code true} if the request was accepted for processing; {@code false} otherwise.
	 */
	public boolean setColor(int deviceId, int colorPacked) {
		if (mHandler == null) {
			return false;
		}

		// It's okay to bundle multiple set/release/close operations together in a single critical
		// section, because the handler's post method assures FIFO ordering.
		synchronized (mPendingColors) {
			if (mDestroyed) {
				return false;
			}

			// If there is no pending task for this device ID, launch a new task.
			// If a task is already pending for this device ID, the new color is enqueued and the
			// pending task will use it instead.
			final boolean enqueued = (mPendingColors.indexOfKey(deviceId) >= 0);
			// Overwriting means only the last color set before the task runs is applied; earlier
			// colors are dropped.
			mPendingColors.put(deviceId, colorPacked);
			if (!enqueued) {
				mHandler.post(() -> setColorNow(deviceId));
			}
			return true;
		}
	}

	/**
	 * Releases any resources associated with an attached gamepad.
	 * <p>Does nothing if resources associated with {@code deviceId} were not previously created.</p>
	 * <p>{@link #destroy} closes all resources that are still open.</p>
	 *
	 * @param deviceId  The affected gamepad's input device ID.
	 */
	public void release(int deviceId) {
		if (mHandler == null) {
			return;
		}

		synchronized (mPendingColors) {
			if (mDestroyed) {
				return;
			}

			// This is FIFO with any previous or future enqueued tasks.
			mHandler.post(() -> releaseSession(deviceId));
		}
	}

	/**
	 * Releases all resources and stops the background thread.
	 * <p>The object transitions to a destroyed state, in which a later {@link #destroy} call does
	 * nothing and all subsequent API calls are no-ops.</p>
	 */
	public void destroy() {
		if (mHandler == null) {
			return;
		}

		// This sets mDestroyed to true. It's thread-safe (short-circuit) if called again later.
		synchronized (mPendingColors) {
			if (mDestroyed) {
				return;
			}
			mDestroyed = true;
			// This is posted before quitSafely, so the close task and every task queued ahead of
			// it still run.
			mHandler.post(() -> closeAllSessions());
		}

		// Called outside the lock. From here on, the mDestroyed check keeps new tasks off the
		// quitting looper.
		mHandler.getLooper().quitSafely();
	}

	/** <b>Not thread-safe:</b> Expected to be called from {@link #mHandler}'s looper thread. */
	private void setColorNow(int deviceId) {
		applyPendingColor(deviceId);
	}

	/** <b>Not thread-safe:</b> Expected to be called from {@link #mHandler}'s looper thread. */
	private void closeAllSessions() {
		// Closes every cached session. closeSession logs its own failures, so one failing close
		// does not stop the rest.
		for (int i = 0; i < mControllers.size(); i++) {
			final LightsSessionEntry entry = mControllers.valueAt(i);
			closeSession(entry);
		}
		mControllers.clear();
	}

	/** <b>Not thread-safe:</b> Expected to be called from {@link #mHandler}'s looper thread. */
	private void releaseSession(int deviceId) {
		final int index = mControllers.indexOfKey(deviceId);
		if (index < 0) {
			return;
		}

		final LightsSessionEntry entry = mControllers.valueAt(index);
		closeSession(entry);
		mControllers.removeAt(index);
	}

	/** <b>Not thread-safe:</b> Expected to be called from {@link #mHandler}'s looper thread. */
	private void applyPendingColor(int deviceId) {
		final int colorPacked;
		synchronized (mPendingColors) {
			final int index = mPendingColors.indexOfKey(deviceId);
			if (index < 0) {
				// No pending color for this device.
				return;
			}
			colorPacked = mPendingColors.valueAt(index);
			// The entry is removed under the lock before the slow work. A setColor arriving
			// meanwhile finds no key and posts a new task.
			mPendingColors.removeAt(index);
		}

		try {
			final LightsSessionEntry entry = getOrOpenController(deviceId);
			// Null when the device is gone or has no RGB lights; the color is then dropped.
			if (entry == null) {
				return;
			}

			LightsCompat.prepareLightStateBuilder();
			final LightState lightState = LightsCompat.newLightStateBuilder()
				.setColor(colorPacked)
				.build();
			LightsCompat.prepareLightsRequestBuilder();
			final LightsRequest.Builder request = LightsCompat.newLightsRequestBuilder();
			for (final Light light : entry.lights) {
				LightsCompat.addLight(request, light, lightState);
			}
			entry.session.requestLights(request.build());
		} catch (final Exception e) {
			// Any failure is logged and the color dropped. A session opened earlier stays cached.
			LazyLog.warning(() -> "Failed to set the light color of input device " + deviceId + ": " + e);
		}
	}

	/** <b>Not thread-safe:</b> Expected to be called from {@link #mHandler}'s looper thread. */
	private LightsSessionEntry getOrOpenController(int deviceId) {
		final int index = mControllers.indexOfKey(deviceId);
		if (index >= 0) {
			return mControllers.valueAt(index);
		}

		final InputDevice device = InputDevice.getDevice(deviceId);
		if (device == null) {
			return null;
		}

		final LightsManager lightsManager = device.getLightsManager();
		final ArrayList<Light> lights = new ArrayList<>();
		// Only lights with RGB control are kept. A device with none gets no session and no cache
		// entry, so it is looked up again on every color.
		for (final Light light : lightsManager.getLights()) {
			if (light.hasRgbControl()) {
				lights.add(light);
			}
		}
		if (lights.isEmpty()) {
			return null;
		}

		final LightsSessionEntry entry = new LightsSessionEntry(lightsManager.openSession(), lights);
		mControllers.put(deviceId, entry);
		return entry;
	}

	/**
	 * Close errors are logged, not thrown, so callers still remove the entry afterwards.
	 */
	private static void closeSession(LightsSessionEntry entry) {
		try {
			entry.session.close();
		} catch (final Exception e) {
			LazyLog.warning(() -> "Failed to close a lights session: " + e);
		}
	}
}
