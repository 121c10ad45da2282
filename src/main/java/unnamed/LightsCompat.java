/*
 * Static helpers that create the platform's LightState and LightsRequest builders and add a light
 * with its state to a request builder.
 */
package unnamed;

import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsRequest;

/** The platform's light builders, behind calls that older platforms never reach. */
public final class LightsCompat {
    public static void prepareLightStateBuilder() {
    }

    public static LightState.Builder newLightStateBuilder() {
        return new LightState.Builder();
    }

    public static void prepareLightsRequestBuilder() {
    }

    public static LightsRequest.Builder newLightsRequestBuilder() {
        return new LightsRequest.Builder();
    }

    public static void addLight(LightsRequest.Builder builder, Light light, LightState state) {
        // The builder is changed in place and nothing is returned, so the caller goes on using its
        // own reference.
        builder.addLight(light, state);
    }
}
