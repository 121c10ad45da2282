/*
 * Binder passed to the games service. onTransact reads the service's answer and completes a
 * TaskCompletionSource, whose Task the caller waits on.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder the games service answers once: a status, then a Bundle. Status 0 completes the task
 * with the Bundle; any other fails it with an ApiException.
 */
public final class TaskBinderCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesCallbacks";

    private final TaskCompletionSource source;
    /** The callback kind the request gives. */
    public final int kind;

    public TaskBinderCallback(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // A parcel headed by another interface token throws a SecurityException here, before any
        // field is read.
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        Bundle result = data.readBundle(getClass().getClassLoader());
        // The trySet calls do nothing once the task is complete, so a second answer is ignored
        // rather than throwing.
        if (status == 0)
            source.trySetResult(result);
        else
            source.trySetException(new ApiException(new Status(status)));
        // reply is null for one-way calls; for two-way calls it gets the no-exception header that
        // the caller's readException expects.
        if (reply != null)
            reply.writeNoException();
        return true;
    }
}
