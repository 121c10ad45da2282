package unnamed;

/** The state a StateLoader loads. */
public final class LoadState {
}
