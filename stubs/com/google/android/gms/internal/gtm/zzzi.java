// Stand-in for com.google.android.gms.internal.gtm.zzzi (Play services' shaded protobuf
// CodedOutputStream, not served): zzC = computeUInt32SizeNoTag, the bytes of an unsigned varint.
package com.google.android.gms.internal.gtm;

public final class zzzi {
    private zzzi() {
    }

    public static int zzC(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
