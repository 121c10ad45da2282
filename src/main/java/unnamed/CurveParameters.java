package unnamed;

/** The curve parameters of an elliptic curve key. */
public final class CurveParameters extends KeyParameters {
}
