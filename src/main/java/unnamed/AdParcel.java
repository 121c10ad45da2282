/*
 * A final class with no members, handed over by AdLoadListener.onAdLoaded.
 */
package unnamed;

public final class AdParcel {
}
