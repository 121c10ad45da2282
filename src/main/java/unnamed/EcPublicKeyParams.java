/*
 * Immutable holder of an elliptic-curve public key: curve parameters, public point, key byte
 * format and a boxed key id, served through the EcKeyBase accessors.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcPublicKeyParams extends EcKeyBase {
    public final CurveParameters curve;
    public final ECPoint publicPoint;
    public final KeyBytes format;
    public final Integer keyId;

    public EcPublicKeyParams(CurveParameters curve, ECPoint publicPoint, KeyBytes format, Integer keyId) {
        this.curve = curve;
        this.publicPoint = publicPoint;
        this.format = format;
        this.keyId = keyId;
    }

    @Override
    public final KeyBytes getFormat() {
        return format;
    }

    @Override
    public final KeyParameters getParameters() {
        // The curve object itself serves as the key's parameters.
        return curve;
    }

    @Override
    public final Integer getKeyId() {
        return keyId;
    }
}
