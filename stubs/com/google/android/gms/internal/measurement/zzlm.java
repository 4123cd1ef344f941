// Stand-in for an internal protobuf size helper of Play services measurement
// (com.google.android.gms.internal.measurement.zzlm): bytes taken by a field's key as a varint.
package com.google.android.gms.internal.measurement;

public final class zzlm {
    private zzlm() {
    }

    public static int zzz(int fieldNumber) {
        int key = fieldNumber << 3;
        int size = 1;
        while ((key & ~0x7F) != 0) {
            key >>>= 7;
            size++;
        }
        return size;
    }
}
