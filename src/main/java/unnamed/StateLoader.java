/*
 * load locks on the owner, so concurrent callers share one LoadState; passing force true replaces
 * it.
 */
package unnamed;

/** Keeps one LoadState, made when absent or when a load is forced. */
public final class StateLoader {
    public LoadState state;

    public static Object load(StateLoader owner, boolean force, ContinuationBase continuation) {
        synchronized (owner) {
            // With a state already present and force false, the same object comes back.
            if (owner.state == null || force)
                owner.state = new LoadState();
            return owner.state;
        }
    }
}
