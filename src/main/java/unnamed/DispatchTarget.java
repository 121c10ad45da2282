package unnamed;

/** Holds the object that a DispatchRunnable triggers. */
public final class DispatchTarget {
    public final Object target;

    public DispatchTarget(Object target) {
        this.target = target;
    }
}
