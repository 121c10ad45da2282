/*
 * Two log helpers that check Log.isLoggable for the Unity tag before calling the supplier, so no
 * message string is built when that level is filtered out.
 */
package unnamed;

import android.util.Log;

import java.util.function.Supplier;

/** Logs under one tag; the message is built only when the level is logged. */
public final class LazyLog {
    private static final String TAG = "Unity";

    public static void warning(Supplier<String> message) {
        if (Log.isLoggable(TAG, Log.WARN))
            Log.w(TAG, message.get());
    }

    public static void error(Supplier<String> message) {
        if (Log.isLoggable(TAG, Log.ERROR))
            Log.e(TAG, message.get());
    }
}
