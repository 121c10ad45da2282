/*
 * Three window states with integer codes -1, 0 and 1; fromInt searches them linearly and gives
 * Undefined for any unmatched code, such as 2.
 */
package com.unity3d.player;

public enum WindowMode {
	Undefined(-1),
	Unavailable(0),
	Available(1);

	WindowMode(int value) {
        this.value = value;
    }

    final int value;

    public static WindowMode fromInt(int value) {
        for (WindowMode mode : WindowMode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
		return Undefined;
	}
}
