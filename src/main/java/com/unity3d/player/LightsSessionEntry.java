/*
 * Pairs an open LightsManager session with the list of lights it drives; the list is stored as
 * given, so later changes to it show here.
 */
package com.unity3d.player;

import android.hardware.lights.Light;
import android.hardware.lights.LightsManager;

import java.util.ArrayList;

/** One open lights session of a gamepad with the RGB lights it controls. */
final class LightsSessionEntry {
	final LightsManager.LightsSession session;
	final ArrayList<Light> lights;

	LightsSessionEntry(LightsManager.LightsSession session, ArrayList<Light> lights) {
		this.session = session;
		this.lights = lights;
	}
}
