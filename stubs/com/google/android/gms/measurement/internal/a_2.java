// Stand-in for a shrunk string helper of Play services measurement
// (com.google.android.gms.measurement.internal.a_2).
package com.google.android.gms.measurement.internal;

public final class a_2 {
    private a_2() {
    }

    /** The text followed by the number, e.g. (3, "Unknown visibility ") -> "Unknown visibility 3". */
    public static String a(int value, String text) {
        return text + value;
    }
}
