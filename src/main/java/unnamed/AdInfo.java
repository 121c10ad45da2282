/*
 * A final class with no members, passed to AdEventListener.onAdInfo along with two strings.
 */
package unnamed;

public final class AdInfo {
}
