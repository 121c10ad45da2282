/*
 * Tests ControllerLights against a LightsManager the test installs through a shadow of
 * InputDevice. Device id GAMEPAD resolves to a named device whose getLightsManager returns the
 * static gamepad, which is replaced before each test. ControllerLights applies colours
 * asynchronously, so each check polls with await until the Gamepad has recorded the expected
 * session, request or close. Session and request lists are synchronized, and closed is volatile,
 * so the test thread reads what the helper's thread wrote.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsManager;
import android.hardware.lights.LightsRequest;
import android.view.InputDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Gamepad lights set on the helper's own thread; the gamepad is the test's device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ControllerLightsTest.ShadowGamepad.class)
public class ControllerLightsTest {
    /**
     * Only this id resolves to a device; any other id, such as 99, gets null from getDevice.
     */
    static final int GAMEPAD = 7;
    /**
     * Static, because Robolectric creates the shadow instance itself and the shadow can only reach
     * the test's manager through a static field.
     */
    static Gamepad gamepad;

    /** Stands in for a gamepad with one RGB light and one plain light; Robolectric has none. */
    @Implements(InputDevice.class)
    public static class ShadowGamepad extends ShadowInputDevice {
        @Implementation
        protected static InputDevice getDevice(int id) {
            return id == GAMEPAD ? makeInputDeviceNamed("gamepad") : null;
        }

        @Implementation
        protected LightsManager getLightsManager() {
            return gamepad;
        }
    }

    static final class Gamepad extends LightsManager {
        /**
         * Only rgb has the RGB colour capability; plain has none and must receive no colour.
         */
        final Light rgb = new Light(1, "rgb", 0, Light.LIGHT_TYPE_INPUT, Light.LIGHT_CAPABILITY_COLOR_RGB);
        final Light plain = new Light(2, "player", 1, Light.LIGHT_TYPE_INPUT, 0);
        final List<Session> sessions = new ArrayList<>();

        @Override public List<Light> getLights() { return Arrays.asList(rgb, plain); }
        @Override public LightState getLightState(Light light) { return null; }
        /**
         * Both openSession forms record the session in the same list, whatever priority is given.
         */
        @Override public LightsSession openSession(int priority) { return openSession(); }

        @Override
        public synchronized LightsSession openSession() {
            Session session = new Session();
            sessions.add(session);
            return session;
        }
    }

    static final class Session extends LightsManager.LightsSession {
        final List<LightsRequest> requests = new ArrayList<>();
        /**
         * Volatile so await on the test thread sees a close done on the helper's thread.
         */
        volatile boolean closed;

        @Override public synchronized void requestLights(LightsRequest request) { requests.add(request); }
        @Override public void close() { closed = true; }

        /**
         * Reads only the newest request. The result is null when nothing was requested or when
         * that request has no state for the light.
         */
        synchronized Integer lastColor(Light light) {
            if (requests.isEmpty())
                return null;
            Map<Light, LightState> states = requests.get(requests.size() - 1).getLightsAndStates();
            return states.containsKey(light) ? states.get(light).getColor() : null;
        }
    }

    @Before
    public void connect() {
        gamepad = new Gamepad();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, then asserts once more so a timeout fails the test.
        for (int n = 0; n < 500 && !condition.getAsBoolean(); n++)
            Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void setColorLightsTheGamepadAndReleaseClosesIt() throws Exception {
        ControllerLights lights = new ControllerLights();
        // setColor returns true at once; the request reaches the session later.
        assertTrue(lights.setColor(GAMEPAD, Color.RED));
        await(() -> gamepad.sessions.size() == 1 && gamepad.sessions.get(0).lastColor(gamepad.rgb) != null);
        Session session = gamepad.sessions.get(0);
        assertEquals(Integer.valueOf(Color.RED), session.lastColor(gamepad.rgb));
        // The plain light gets no entry in the request at all.
        assertEquals(null, session.lastColor(gamepad.plain));

        // Release closes the session asynchronously, so close is awaited rather than asserted at
        // once.
        lights.release(GAMEPAD);
        await(() -> session.closed);
        lights.destroy();
    }

    @Test
    public void lastColorWinsUnknownReleaseAndDestroy() throws Exception {
        ControllerLights lights = new ControllerLights();
        // Releasing an id that was never set does nothing, and setColor on an id with no device
        // still returns true.
        lights.release(99);
        assertTrue(lights.setColor(99, Color.GREEN));
        lights.setColor(GAMEPAD, Color.RED);
        // Two quick colours share one session, and the later colour, blue, is what ends up
        // requested.
        lights.setColor(GAMEPAD, Color.BLUE);
        await(() -> !gamepad.sessions.isEmpty()
                && Integer.valueOf(Color.BLUE).equals(gamepad.sessions.get(0).lastColor(gamepad.rgb)));
        assertEquals(1, gamepad.sessions.size());

        lights.destroy();
        // After destroy, setColor returns false, and the session that was still open is closed.
        assertFalse(lights.setColor(GAMEPAD, Color.RED));
        await(() -> gamepad.sessions.get(0).closed);
    }
}
