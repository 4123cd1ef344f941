// Stand-in for the Mobile Ads SDK's internal service holder (com.google.android.gms.ads.internal.zzt):
// only its clock is used.
package com.google.android.gms.ads.internal;

public final class zzt {
    /** A wall clock. */
    public interface Clock {
        long currentTimeMillis();
    }

    private static final Clock CLOCK = System::currentTimeMillis;

    private zzt() {
    }

    public static Clock zzk() {
        return CLOCK;
    }
}
