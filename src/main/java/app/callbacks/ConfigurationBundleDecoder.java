/*
 * Rebuilds a MediaEntry.LiveConfig from five Bundle entries and passes a boolean to FacebookSdk.g.
 * It also offers two separate static helpers, one for summing sizes and one for merging Structs.
 */
package app.callbacks;

import android.os.Bundle;

import com.explorestack.protobuf.Struct;
import com.facebook.FacebookSdk;
import com.facebook.internal.m_2;
import com.google.android.gms.internal.gtm.zzzi;

import media.BundleValue;
import media.MediaEntry;

public final class ConfigurationBundleDecoder implements m_2.a_2, BundleValue.Factory {
    public static int computeSize(int computeUInt32SizeNoTag, int tagSize, int accumulator) {
        return zzzi.zzC(computeUInt32SizeNoTag) + tagSize + accumulator;
    }

    /**
     * Builds from left and then merges right, so a key present in both takes right's value;
     * buildPartial returns without the initialization check.
     */
    public static Struct mergeStructs(Struct left, Struct right) {
        Struct.Builder builder = com.explorestack.protobuf.Struct.newBuilder(left);
        builder.mergeFrom(right);
        return builder.buildPartial();
    }

    @Override
    public void c(boolean graphDebugEnabled) {
        FacebookSdk.g(graphDebugEnabled);
    }

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        // Missing longs default to Long.MIN_VALUE + 1 and missing floats to minus Float.MAX_VALUE,
        // the same defaults MediaItemBundleDecoder uses when it reads these keys.
        return new MediaEntry.LiveConfig(
                bundle.getLong(Integer.toString(0, 36), -9_223_372_036_854_775_807L),
                bundle.getLong(Integer.toString(1, 36), -9_223_372_036_854_775_807L),
                bundle.getLong(Integer.toString(2, 36), -9_223_372_036_854_775_807L),
                bundle.getFloat(Integer.toString(3, 36), -3.4028235E38f),
                bundle.getFloat(Integer.toString(4, 36), -3.4028235E38f));
    }
}
