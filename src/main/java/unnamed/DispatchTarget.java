/*
 * Holds a single ChannelPair, fixed at construction, for later triggering.
 */
package unnamed;

/** Holds the object that a DispatchRunnable triggers. */
public final class DispatchTarget {
    public final ChannelPair target;

    public DispatchTarget(ChannelPair target) {
        this.target = target;
    }
}
