package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for the games SDK's status helper (the games SDK is not served here). */
public final class GamesStatusUtils {
    /** Fails the task with an ApiException that carries the exception's message. */
    public static void zza(TaskCompletionSource source, SecurityException e) {
        source.trySetException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, e.getMessage())));
    }
}
