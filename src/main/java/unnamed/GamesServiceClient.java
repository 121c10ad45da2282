/*
 * Wraps the games service binder: getService gives a proxy for transactions, and state.verify
 * guards calls that need a signed-in player.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.api.Api;

/** The connected games client: the service's binder and the player's sign-in state. */
public final class GamesServiceClient implements Api.AnyClient {
    public final SignInState state;
    private final IBinder service;

    public GamesServiceClient(IBinder service, boolean signedIn) {
        this.service = service;
        this.state = new SignInState(signedIn);
    }

    public final GamesServiceProxy getService() {
        // Each call makes a new proxy over the same binder.
        return new GamesServiceProxy(service);
    }

    public static final class SignInState {
        public final boolean signedIn;

        public SignInState(boolean signedIn) {
            this.signedIn = signedIn;
        }

        public final void verify() {
            // The sign-in flag is fixed at construction, so verify always fails on a client
            // created signed out.
            if (!signedIn)
                throw new SecurityException("Not signed in to the games service");
        }
    }
}
