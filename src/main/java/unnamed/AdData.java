/*
 * A final class with no fields or methods, passed to AdEventListener.onAdData.
 */
package unnamed;

public final class AdData {
}
