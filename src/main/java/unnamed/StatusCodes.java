/*
 * Maps stored status numbers: 1 gives 3, 3 gives 5, and 4 or -1 give 0.
 */
package unnamed;

public final class StatusCodes {
    /** A stored status number to its value: 0 to 3 give n + 2, any other gives 0. */
    public static int fromValue(int value) {
        return value >= 0 && value <= 3 ? value + 2 : 0;
    }
}
