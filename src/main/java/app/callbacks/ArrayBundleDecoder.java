/*
 * Rebuilds a TrackSetList from a Bundle and also acts as a callback that passes a boolean straight
 * to FacebookSdk.e; computeSize is a separate static size helper.
 */
package app.callbacks;

import android.os.Bundle;

import com.explorestack.protobuf.CodedOutputStream;
import com.facebook.FacebookSdk;
import com.facebook.internal.m_2;

import java.util.ArrayList;

import media.BundleValue;

import mediautils.BundleLists;

import tracks.TrackSet;
import tracks.TrackSetList;

public final class ArrayBundleDecoder implements m_2.a_2, BundleValue.Factory {
    /**
     * Adds the varint byte length of payloadSize to the other three terms; for example, a payload
     * of 300 needs 2 bytes, so computeSize(300, 1, 10, 0) returns 13.
     */
    public static int computeSize(int payloadSize, int tagSize, int accumulator, int delta) {
        return CodedOutputStream.computeUInt32SizeNoTag(payloadSize) + tagSize + accumulator + delta;
    }

    @Override
    public void c(boolean debugEnabled) {
        FacebookSdk.e(debugEnabled);
    }

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        ArrayList arrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        // A missing list gives a TrackSetList from the no-argument constructor instead of failing.
        if (arrayList == null) {
            return new TrackSetList();
        }
        return new TrackSetList((TrackSet[]) BundleLists.fromBundleList(TrackSet.FACTORY, arrayList).toArray(new TrackSet[0]));
    }
}
