/*
 * Produces a value on demand from the stored string. The mode picks one of four static calls on
 * UnityPlayer or Z, and any other mode yields an error message that names the string.
 */
package unnamed;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.Z;

import java.util.function.Supplier;

public final class RenderFlagSupplier implements Supplier {

    /** Selects which message is produced for the value. */
    public final int mode;

    public final String value;

    public RenderFlagSupplier(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                return UnityPlayer.F(this.value);
            }
            case 1: {
                return UnityPlayer.q(this.value);
            }
            case 2: {
                return UnityPlayer.M(this.value);
            }
            case 3: {
                return Z.a(this.value);
            }
        }
        // Reached for any mode other than 0 to 3; for example, mode 4 with value "x" returns the
        // message ending in ": x".
        return "Unrecognized boolean value for -force-render-outside-safearea: ".concat(this.value);
    }
}
