/*
 * A BaseServiceProxy fixed to the games service descriptor, which heads every request parcel.
 */
package unnamed;

import android.os.IBinder;

public final class GamesServiceProxy extends BaseServiceProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";

    public GamesServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
