// Stand-in for an internal protobuf size helper of the consent SDK
// (com.google.android.gms.internal.consent_sdk.zzpv): bytes taken by a field's key as a varint.
package com.google.android.gms.internal.consent_sdk;

public final class zzpv {
    private zzpv() {
    }

    public static int zzC(int fieldNumber) {
        int key = fieldNumber << 3;
        int size = 1;
        while ((key & ~0x7F) != 0) {
            key >>>= 7;
            size++;
        }
        return size;
    }
}
