package unnamed;

/** Parameters of a key. */
public abstract class KeyParameters {
}
