package com.google.android.gms.games;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.GamesServiceProxy;
import unnamed.TaskBinderCallback;

/**
 * Stand-in for the games service (not served here). It takes each request, reads the callback
 * binder and the flag, and answers through the callback with status 0 and a Bundle holding the
 * request's code and flag. It computes nothing of the game's.
 */
public final class GamesServiceBinder extends Binder {
    /** The request code that writes a string before the flag. */
    private static final int CODE_WITH_STRING = 13006;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(GamesServiceProxy.DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        if (code == CODE_WITH_STRING)
            data.readString();
        int flag = data.readInt();
        Bundle answer = new Bundle();
        answer.putInt("code", code);
        answer.putInt("flag", flag);
        Parcel out = Parcel.obtain();
        try {
            out.writeInterfaceToken(TaskBinderCallback.DESCRIPTOR);
            out.writeInt(0);
            out.writeBundle(answer);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, out, null, IBinder.FLAG_ONEWAY);
        } finally {
            out.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
