/*
 * Abstract accessors that a concrete key implements; the key id is a boxed Integer, so it can be
 * null.
 */
package unnamed;

/** An elliptic curve key: its encoding, parameters and key id. */
public abstract class EcKeyBase {
    public abstract KeyBytes getFormat();

    public abstract KeyParameters getParameters();

    public abstract Integer getKeyId();
}
