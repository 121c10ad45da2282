/*
 * One class plays several roles selected by opcode, and the complete flag is its only varying
 * data. The frame-header constructor sets opcode 21 and derives complete from leading header bits,
 * while the static COMPLETE and INCOMPLETE instances use opcode 1 and differ only in their
 * toString output. For service calls, execute turns an outer opcode into a new inner request that
 * carries the same flag and wraps it in a TaskApiCall with a method key. accept on that inner
 * request sends the flag as an int to the bound service. dispatch forwards the flag to a listener.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.ByteBuffer;

public final class GamesRequest implements ApiRequest, GamesOperation, RemoteCall, ListenerAction {
    /**
     * Shared opcode-1 values whose toString reports the opposite of complete.
     */
    public static final GamesRequest COMPLETE;
    public static final GamesRequest INCOMPLETE;

    static {
        COMPLETE = new GamesRequest(1, true);
        INCOMPLETE = new GamesRequest(1, false);
    }
    public final int opcode;
    /**
     * Not final; it stays false when the one-argument constructor is used.
     */
    public boolean complete;
    public GamesRequest(int opcode) {
        this.opcode = opcode;
    }
    public GamesRequest(int opcode, boolean complete) {
        this.opcode = opcode;
        this.complete = complete;
    }
    // Reads the first bits of a frame header; unsupported header features raise an exception.
    public GamesRequest(SequenceHeader sequenceHeader, FrameUnit frameUnit) throws UnsupportedHeaderException {
        // Header-derived instances use opcode 21, which no switch below handles, so every switch
        // takes its default branch for them.
        this.opcode = 21;
        int type = frameUnit.type;
        ByteBuffer data = frameUnit.payload;
        boolean complete = false;
        // Only unit types 6 and 3 are accepted; checkArgument rejects any other.
        Checks.checkArgument(type == 6 || type == 3);
        // At most four bytes are examined; for example, a 10-byte payload yields 4 and a 1-byte
        // payload yields 1.
        int length = Math.min(4, data.remaining());
        byte[] array = new byte[length];
        // Reading through a read-only view leaves the position of the caller's buffer untouched.
        data.asReadOnlyBuffer().get(array);
        BitReader bitBuf = new BitReader(length, array);
        if (sequenceHeader.reducedStillPictureHeader) {
            throw new UnsupportedHeaderException();
        }
        // A leading 1 bit skips all parsing and leaves complete false.
        if (!bitBuf.readBit()) {
            int frameType = bitBuf.readBits(2);
            boolean showFrame = bitBuf.readBit();
            if (sequenceHeader.decoderModelInfoPresent) {
                throw new UnsupportedHeaderException();
            }
            if (showFrame) {
                // Frame types 0 and 3 imply error-resilient mode without consuming a bit; types 1
                // and 2 read it.
                boolean errorResilientMode = frameType != 3 && frameType != 0 ? bitBuf.readBit() : true;
                bitBuf.skipBit();
                if (!sequenceHeader.selectScreenContentTools) {
                    throw new UnsupportedHeaderException();
                }
                // When this bit is set, one more bit is skipped, and only if selectIntegerMv is
                // set.
                if (bitBuf.readBit()) {
                    if (!sequenceHeader.selectIntegerMv) {
                        throw new UnsupportedHeaderException();
                    }
                    bitBuf.skipBit();
                }
                if (sequenceHeader.frameIdNumbersPresent) {
                    throw new UnsupportedHeaderException();
                }
                if (frameType != 3) {
                    bitBuf.skipBit();
                }
                // The skip width comes from the sequence header, so where the final byte check
                // lands depends on orderHintBits.
                bitBuf.skipBits(sequenceHeader.orderHintBits);
                // In effect this skips three bits only for frame type 1 without error resilience,
                // since type 3 always sets errorResilientMode.
                if (frameType != 2 && frameType != 0 && !errorResilientMode) {
                    bitBuf.skipBits(3);
                }
                // Because of short-circuiting, the 8-bit read happens only for types 1 and 2; for
                // those types complete is true when the bits are nonzero.
                if (frameType == 3 || frameType == 0 || bitBuf.readBits(8) != 0) {
                    complete = true;
                }
            } else {
                // A frame with showFrame clear counts as complete without further reads.
                complete = true;
            }
        }
        this.complete = complete;
    }

    @Override
    public void accept(Object anyClient, Object taskSource) {
        TaskCompletionSource source = (TaskCompletionSource) taskSource;
        GamesServiceClient client = (GamesServiceClient) anyClient;
        // Every case gets the service proxy, creates a TaskBinderCallback tied to the task source,
        // writes the callback binder and then the flag as 0 or 1 into a fresh Parcel, and sends it
        // with the case's transaction code. A SecurityException is handed to GamesStatusUtils.zza
        // with the source rather than propagating.
        switch (this.opcode) {
            case 6: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 7);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeInt(enabled);
                    service.send(6001, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            case 7: {
                int enabled = this.complete ? 1 : 0;
                try {
                    // Opcode 7 verifies client state first; because the call is inside the try
                    // block, a SecurityException from it is routed the same way.
                    client.state.verify();
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 11);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeInt(enabled);
                    service.send(12016, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            case 11: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 0);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeInt(enabled);
                    service.send(6503, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            case 13: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 2);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeInt(enabled);
                    service.send(17001, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            case 15: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 3);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    // Opcode 15 writes a null string before the flag, so its parcel layout differs
                    // from the other cases.
                    parcel.writeString(null);
                    parcel.writeInt(enabled);
                    service.send(13006, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            default: {
                // Opcode 17, built by execute's default branch, has no case of its own and arrives
                // here.
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 1);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeInt(enabled);
                    service.send(12002, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
        }
    }

    @Override
    public final Task execute(GoogleApi googleApi) {
        // Each outer opcode maps to an inner one that accept handles: 5 to 6, 8 to 7, 12 to 11, 14
        // to 13, 16 to 15, and any other value to 17. Each inner request has its own method key
        // and copies this request's complete flag.
        switch (this.opcode) {
            case 5:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(6, this.complete)).setMethodKey(6693).build());
            case 8:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(7, this.complete)).setMethodKey(6727).build());
            case 12:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(11, this.complete)).setMethodKey(6702).build());
            case 14:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(13, this.complete)).setMethodKey(6708).build());
            case 16:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(15, this.complete)).setMethodKey(6710).build());
            default:
                return googleApi.doRead(TaskApiCall.builder().run(new GamesRequest(17, this.complete)).setMethodKey(6720).build());
        }
    }

    @Override
    public final String toString() {
        // Only opcode 1 has a custom form; for example, COMPLETE prints
        // IncorrectFragmentation{expected=false}.
        switch (this.opcode) {
            default:
                return super.toString();
            case 1:
                return "IncorrectFragmentation{expected=" + !this.complete + "}";
        }
    }

    @Override
    public final void dispatch(Object listener) {
        // Opcode 9 goes to applyPrimary and every other opcode to applySecondary, both receiving
        // the flag.
        switch (this.opcode) {
            default:
                ((AdStateListener) listener).applySecondary(this.complete);
                return;
            case 9:
                ((AdStateListener) listener).applyPrimary(this.complete);
        }
    }
}
