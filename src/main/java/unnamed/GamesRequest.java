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
    public static final GamesRequest COMPLETE;
    public static final GamesRequest INCOMPLETE;

    static {
        GamesRequest completeRequest = new GamesRequest(1, true);
        COMPLETE = completeRequest;
        INCOMPLETE = new GamesRequest(1, false);
    }
    public final int opcode;
    public boolean complete;
    public GamesRequest(int opcode) {
        this.opcode = opcode;
    }
    public GamesRequest(int opcode, boolean complete) {
        this.opcode = opcode;
        this.complete = complete;
    }
    // Reads the first bits of a frame header; unsupported header features raise an exception.
    public GamesRequest(SequenceHeader enableBonus, FrameUnit flow) throws UnsupportedHeaderException {
        this.opcode = 21;
        int flags = flow.type;
        ByteBuffer data = flow.payload;
        boolean z = false;
        Checks.checkArgument(flags == 6 || flags == 3);
        int length = Math.min(4, data.remaining());
        byte[] array = new byte[length];
        data.asReadOnlyBuffer().get(array);
        BitReader bitBuf = new BitReader(length, array);
        if (enableBonus.reducedStillPictureHeader) {
            throw new UnsupportedHeaderException();
        }
        if (!bitBuf.readBit()) {
            int flags2 = bitBuf.readBits(2);
            boolean g = bitBuf.readBit();
            if (enableBonus.decoderModelInfoPresent) {
                throw new UnsupportedHeaderException();
            }
            if (g) {
                boolean unset = flags2 != 3 && flags2 != 0 ? bitBuf.readBit() : true;
                bitBuf.skipBit();
                if (!enableBonus.selectScreenContentTools) {
                    throw new UnsupportedHeaderException();
                }
                if (bitBuf.readBit()) {
                    if (!enableBonus.selectIntegerMv) {
                        throw new UnsupportedHeaderException();
                    }
                    bitBuf.skipBit();
                }
                if (enableBonus.frameIdNumbersPresent) {
                    throw new UnsupportedHeaderException();
                }
                if (flags2 != 3) {
                    bitBuf.skipBit();
                }
                bitBuf.skipBits(enableBonus.orderHintBits);
                if (flags2 != 2 && flags2 != 0 && !unset) {
                    bitBuf.skipBits(3);
                }
                if (flags2 == 3 || flags2 == 0 || bitBuf.readBits(8) != 0) {
                    z = true;
                }
            } else {
                z = true;
            }
        }
        this.complete = z;
    }

    @Override
    public void accept(Object forFragment, Object fragment) {
        TaskCompletionSource source = (TaskCompletionSource) fragment;
        GamesServiceClient client = (GamesServiceClient) forFragment;
        switch (this.opcode) {
            case 6: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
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
                    client.state.verify();
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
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
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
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
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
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
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
                    TaskBinderCallback callback = new TaskBinderCallback(source, 3);
                    Parcel parcel = service.obtainData();
                    parcel.writeStrongBinder(callback);
                    parcel.writeString(null);
                    parcel.writeInt(enabled);
                    service.send(13006, parcel);
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(source, e);
                }
                return;
            }
            default: {
                int enabled = this.complete ? 1 : 0;
                try {
                    BaseServiceProxy service = (GamesServiceProxy) client.getService();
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
        switch (this.opcode) {
            default:
                return super.toString();
            case 1:
                final boolean b = !this.complete;
                final StringBuilder sb = new StringBuilder("IncorrectFragmentation{expected=");
                sb.append(b);
                sb.append("}");
                return sb.toString();
        }
    }

    @Override
    public final void dispatch(Object forProtocol) {
        switch (this.opcode) {
            default:
                ((AdStateListener)forProtocol).applySecondary(this.complete);
                return;
            case 9:
                ((AdStateListener)forProtocol).applyPrimary(this.complete);
        }
    }
}
