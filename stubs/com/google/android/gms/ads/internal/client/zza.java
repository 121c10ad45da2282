package com.google.android.gms.ads.internal.client;

/** Stand-in for the ads SDK's click listener interface (the ads SDK is not served here). */
public interface zza {
    void onAdClicked();
}
