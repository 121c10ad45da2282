package com.unity3d.player;

/** Stand-in for an engine class that makes a log message for a render flag value. */
public final class Z {
    public static String a(String value) {
        return "Render flag read from the command line: " + value;
    }
}
