/*
 * A final class with no members, passed to the error callbacks of the ad listeners.
 */
package unnamed;

public final class AdError {
}
