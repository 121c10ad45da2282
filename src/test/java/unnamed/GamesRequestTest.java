/*
 * Exercises GamesRequest in four roles: sending a numbered request through GamesServiceClient to
 * the stub GamesServiceBinder, which echoes the transaction code and flag back in the Bundle that
 * completes the task; wrapping a request as a TaskApiCall for GoogleApi.doRead; judging from a
 * SequenceHeader and FrameUnit whether an AV1 frame header is complete; and dispatching to an
 * AdStateListener. The static calls list is the only state the tests share. The tests read task
 * results without waiting, so they depend on accept completing the task before it returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesServiceBinder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Games requests sent to the games service, the AV1 frame header check, and dispatch. */
@RunWith(RobolectricTestRunner.class)
public class GamesRequestTest {
    /**
     * Its only use is in RecordingApi's constructor, and allocate skips that constructor, so no
     * test instance ever holds it.
     */
    private static final Api<AccountOptions> GAMES_API =
            new Api<>("Games.API", new Api.AbstractClientBuilder<Api.Client, AccountOptions>() {}, new Api.ClientKey<>());

    /**
     * Every RecordingApi.doRead appends here and nothing clears it, so the list grows across tests
     * and instances; readers must take the newest entry rather than index from zero.
     */
    private static final List<TaskApiCall> calls = new ArrayList<>();

    /**
     * A GoogleApi that hands each call to the test instead of Play services. It is allocated
     * without its constructor, which would start connecting to Play services.
     */
    private static final class RecordingApi extends GoogleApi<AccountOptions> {
        private RecordingApi(Context context) {
            super(context, GAMES_API, new AccountOptions("player@example.com"), Settings.DEFAULT_SETTINGS);
        }

        /**
         * Creates the object through sun.misc.Unsafe.allocateInstance, reached by reflection,
         * which runs no constructor of RecordingApi or GoogleApi, so every inherited field keeps
         * its default null or zero. The doRead override below touches only the static list, so it
         * works on such an instance; a GoogleApi method that reads its own fields would meet those
         * defaults.
         */
        static RecordingApi allocate() throws Exception {
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object instance = unsafe.get(null);
            return (RecordingApi) instance.getClass().getMethod("allocateInstance", Class.class).invoke(instance, RecordingApi.class);
        }

        /**
         * Records the call without running it and returns a task already completed with null; the
         * test runs the recorded call itself through TaskApiCall.doExecute.
         */
        @Override
        public <R, A extends Api.AnyClient> Task<R> doRead(TaskApiCall<A, R> call) {
            calls.add(call);
            return Tasks.forResult(null);
        }
    }

    /**
     * Task.getResult(Class) rethrows an ApiException failure and throws IllegalStateException
     * while the task is pending, so this only works because accept finishes the task before
     * returning.
     */
    private static Bundle send(GamesRequest request, GamesServiceClient client) throws Exception {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        request.accept(client, source);
        return source.getTask().getResult(ApiException.class);
    }

    @Test
    public void requestsReachTheServiceAndCompleteTheirTasks() throws Exception {
        GamesServiceClient client = new GamesServiceClient(new GamesServiceBinder(), true);
        int[][] codes = {{6, 6001}, {7, 12016}, {11, 6503}, {13, 17001}, {15, 13006}, {17, 12002}};
        for (int[] code : codes) {
            Bundle answer = send(new GamesRequest(code[0], true), client);
            assertEquals(code[1], answer.getInt("code"));
            assertEquals(1, answer.getInt("flag"));
        }
        assertEquals(0, send(new GamesRequest(6, false), client).getInt("flag"));
    }

    @Test
    public void notSignedInFailsTheTask() {
        GamesServiceClient client = new GamesServiceClient(new GamesServiceBinder(), false);
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        new GamesRequest(7, true).accept(client, source);
        // getException is read without waiting, so the SIGN_IN_REQUIRED failure for the client
        // built with false must already be set when accept returns.
        ApiException failure = (ApiException) source.getTask().getException();
        assertEquals(CommonStatusCodes.SIGN_IN_REQUIRED, failure.getStatusCode());
        assertEquals("Not signed in to the games service", failure.getStatusMessage());
    }

    @Test
    public void executeHandsTheMatchingCallToDoRead() throws Exception {
        RecordingApi api = RecordingApi.allocate();
        // Each triple is a request number, the value zaa() gives on the call that execute hands to
        // doRead, and the code the stub sees when that call runs. These numbers differ from the
        // first test's yet lead to the same codes: GamesRequest(5, true) records a call with zaa()
        // 6693 that sends 6001, the code GamesRequest(6, true).accept sent above.
        int[][] keys = {{5, 6693, 6001}, {8, 6727, 12016}, {12, 6702, 6503}, {14, 6708, 17001}, {16, 6710, 13006}, {2, 6720, 12002}};
        GamesServiceClient client = new GamesServiceClient(new GamesServiceBinder(), true);
        // doExecute is protected in TaskApiCall, so it is reached by reflection with
        // setAccessible.
        Method doExecute = TaskApiCall.class.getDeclaredMethod("doExecute", Api.AnyClient.class, TaskCompletionSource.class);
        doExecute.setAccessible(true);
        for (int[] key : keys) {
            new GamesRequest(key[0], true).execute(api);
            // The newest entry is the one this iteration's execute just added, since the list is
            // shared and never cleared.
            TaskApiCall call = calls.get(calls.size() - 1);
            assertEquals(key[1], call.zaa());
            TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
            doExecute.invoke(call, client, source);
            assertEquals(key[2], source.getTask().getResult().getInt("code"));
        }
    }

    /**
     * Baseline with screen content tools and integer motion vectors selectable and 7 order-hint
     * bits, the widths the bit layout in frameHeaderCheck counts with; each refusal test copies it
     * and changes one field.
     */
    private static SequenceHeader header() {
        SequenceHeader header = new SequenceHeader();
        header.selectScreenContentTools = true;
        header.selectIntegerMv = true;
        header.orderHintBits = 7;
        return header;
    }

    /**
     * Casting each int keeps its low eight bits (0x80 becomes -128); the bytes are wrapped in a
     * FrameUnit of the given type and the result is the complete field the GamesRequest
     * constructor sets, with constructor failures passed on to the caller.
     */
    private static boolean complete(SequenceHeader header, int type, int... bytes) throws UnsupportedHeaderException {
        byte[] data = new byte[bytes.length];
        for (int k = 0; k < bytes.length; k++)
            data[k] = (byte) bytes[k];
        return new GamesRequest(header, new FrameUnit(type, ByteBuffer.wrap(data))).complete;
    }

    @Test
    public void frameHeaderCheck() throws Exception {
        // show_existing_frame = 1: not complete.
        assertFalse(complete(header(), 6, 0x80, 0, 0, 0));
        // Key frame (type 0), show_frame = 0: complete.
        assertTrue(complete(header(), 6, 0x00, 0, 0, 0));
        // Inter frame shown: 0 | type 01 | shown 1 | showable 1 | error resilient 0 | screen tools 0
        // | size override 0 | order hint 7 bits | refresh flags 8 bits from bit 15.
        assertTrue(complete(header(), 3, 0b00111000, 0x00, 0x80, 0x00));
        // Same frame with the set bit moved from the third byte to the fourth. Counting from the
        // first byte's top bit, the refresh flags are bits 15 to 22: 0x80 in the third byte is bit
        // 16, a refresh flag, while 0x80 in the fourth byte is bit 24, past them, so every refresh
        // flag is zero and the header is expected to be incomplete.
        assertFalse(complete(header(), 3, 0b00111000, 0x00, 0x00, 0x80));
    }

    @Test
    public void frameHeaderRefusals() {
        // A frame unit type of 5 is refused with IllegalArgumentException, unlike the types 3 and
        // 6 used above.
        assertThrows(IllegalArgumentException.class, () -> complete(header(), 5, 0, 0, 0, 0));
        SequenceHeader still = header();
        still.reducedStillPictureHeader = true;
        // Each remaining case sets one unsupported sequence feature and expects
        // UnsupportedHeaderException; this one refuses even the unshown key frame the baseline
        // header accepts as complete.
        assertThrows(UnsupportedHeaderException.class, () -> complete(still, 6, 0x00, 0, 0, 0));
        SequenceHeader decoderModel = header();
        decoderModel.decoderModelInfoPresent = true;
        assertThrows(UnsupportedHeaderException.class, () -> complete(decoderModel, 6, 0x00, 0, 0, 0));
        SequenceHeader noScreenTools = header();
        noScreenTools.selectScreenContentTools = false;
        // From here the frames start with 0x10, which sets show_frame, bit 3 after
        // show_existing_frame and the two frame-type bits, making a shown key frame rather than
        // the unshown 0x00 one.
        assertThrows(UnsupportedHeaderException.class, () -> complete(noScreenTools, 6, 0x10, 0, 0, 0));
        SequenceHeader noIntegerMv = header();
        noIntegerMv.selectIntegerMv = false;
        assertThrows(UnsupportedHeaderException.class, () -> complete(noIntegerMv, 6, 0b00010100, 0, 0, 0));
        SequenceHeader frameIds = header();
        frameIds.frameIdNumbersPresent = true;
        assertThrows(UnsupportedHeaderException.class, () -> complete(frameIds, 6, 0x10, 0, 0, 0));
    }

    @Test
    public void dispatchAndText() {
        // Each listener method stores the last value it got, so both ending true shows each was
        // called with true; the test does not tell which request drove which method.
        boolean[] seen = new boolean[2];
        AdStateListener listener = new AdStateListener() {
            public void onStateChanged(boolean value) { seen[0] = value; }
            public void onVisibilityChanged(boolean value) { seen[1] = value; }
        };
        new GamesRequest(9, true).dispatch(listener);
        GamesRequest.COMPLETE.dispatch(listener);
        assertTrue(seen[0]);
        assertTrue(seen[1]);
        // COMPLETE prints expected=false and INCOMPLETE prints expected=true.
        assertEquals("IncorrectFragmentation{expected=false}", GamesRequest.COMPLETE.toString());
        assertEquals("IncorrectFragmentation{expected=true}", GamesRequest.INCOMPLETE.toString());
    }
}
