package unnamed;

/** The encoding of a key's bytes. */
public final class KeyBytes {
}
