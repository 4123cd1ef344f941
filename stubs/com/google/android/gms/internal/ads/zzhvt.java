// Stand-in for an internal protobuf size helper of the Mobile Ads SDK
// (com.google.android.gms.internal.ads.zzhvt): bytes taken by a field's key as a varint.
package com.google.android.gms.internal.ads;

public final class zzhvt {
    private zzhvt() {
    }

    public static int zzA(int fieldNumber) {
        int key = fieldNumber << 3;
        int size = 1;
        while ((key & ~0x7F) != 0) {
            key >>>= 7;
            size++;
        }
        return size;
    }
}
