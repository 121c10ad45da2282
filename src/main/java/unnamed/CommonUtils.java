/*
 * Maps a message method number to its switch case by subtracting one.
 */
package unnamed;

public final class CommonUtils {
    /** The switch case of a message method number. */
    public static int ordinal(int method) {
        return method - 1;
    }
}
