// Stand-in for the Mobile Ads SDK's entry point (com.google.android.gms.ads.MobileAds). No ad
// network is reachable here; the SDK's own stand-in adapter is the one that reports ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    /** Reports completion on the main thread with one READY adapter. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> adapters = new HashMap<>();
        // Keyed by this class's name; the SDK keys adapters by their own class names.
        adapters.put(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY));
        InitializationStatus status = new InitializationStatus(adapters);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }
}
