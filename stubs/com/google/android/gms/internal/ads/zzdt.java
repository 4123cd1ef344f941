// Stand-in for the Mobile Ads SDK's internal logger (com.google.android.gms.internal.ads.zzdt).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzdt {
    private zzdt() {
    }

    public static void zzc(String tag, String message) {
        Log.w(tag, message);
    }
}
