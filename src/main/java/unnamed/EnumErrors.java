/*
 * Always throws an IllegalArgumentException; called when an enum is given a value it does not
 * know.
 */
package unnamed;

public final class EnumErrors {
    public static void invalidValue() {
        throw new IllegalArgumentException("Can't set the enum to an unrecognized value.");
    }
}
