// Stand-in for an internal argument check of Play services measurement
// (com.google.android.gms.internal.measurement.zzh).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {
    }

    /** Throws unless the operation got exactly count arguments. */
    public static void zza(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count + " parameters found " + arguments.size());
        }
    }
}
