/*
 * Rebuilds a MediaEntry from a Bundle by decoding an id string and four optional nested Bundles.
 * Each nested Bundle is decoded inline or through its own factory, and a missing one takes a
 * shared UNSET or EMPTY constant. The class also acts as a listener that reports a player-release
 * timeout to a PlayerCore.Listener, and as a Task continuation that always returns 403. It also
 * passes a boolean to FacebookSdk.a and offers a static helper that sizes an encoded map entry.
 */
package app.callbacks;

import android.os.Bundle;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.MapEntry;
import com.facebook.FacebookSdk;
import com.facebook.internal.m_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import events.EventHub;

import java.util.Map;

import media.BundleValue;
import media.MediaDetails;
import media.MediaEntry;

import player.PlayerCore;

import playerrors.PlaybackFailure;
import playerrors.TimeoutError;

public final class MediaItemBundleDecoder implements m_2.a_2, BundleValue.Factory, Continuation, EventHub.Listener
{
    /**
     * Sets the entry's value from a and builds it; a's key is not copied, so the builder's current
     * key is used. The tagged message size is then added to sum.
     */
    public static int computeEntrySize(Map.Entry a, MapEntry.Builder entry, int tagSize, int sum)
    {
        MapEntry mapEntry = entry.setValue(a.getValue()).build();
        return CodedOutputStream.computeMessageSize(tagSize, mapEntry) + sum;
    }

    @Override
    public final void c(boolean err)
    {
        FacebookSdk.a(err);
    }

    @Override
    public final BundleValue fromBundle(Bundle bundle)
    {
        String field2String = bundle.getString(Integer.toString(0, 36), "");
        // Acts as a null check, but getString with a default returns "" for both a missing and a
        // null value, so the id is never null here.
        field2String.getClass();
        Bundle field3Bundle = bundle.getBundle(Integer.toString(1, 36));
        MediaEntry.LiveConfig liveConfiguration;
        if (field3Bundle == null) {
            liveConfiguration = MediaEntry.LiveConfig.UNSET;
        } else {
            // Live settings are read inline with the same defaults as ConfigurationBundleDecoder:
            // Long.MIN_VALUE + 1 for the three longs and minus Float.MAX_VALUE for the two floats.
            long fieldLong1 = field3Bundle.getLong(Integer.toString(0, 36), -9_223_372_036_854_775_807L);
            long fieldLong2 = field3Bundle.getLong(Integer.toString(1, 36), -9_223_372_036_854_775_807L);
            long fieldLong3 = field3Bundle.getLong(Integer.toString(2, 36), -9_223_372_036_854_775_807L);
            liveConfiguration =
                    new MediaEntry.LiveConfig(
                            fieldLong1,
                            fieldLong2,
                            fieldLong3,
                            field3Bundle.getFloat(Integer.toString(3, 36), -3.4028235E38f),
                            field3Bundle.getFloat(Integer.toString(4, 36), -3.4028235E38f));
        }
        Bundle field5Bundle = bundle.getBundle(Integer.toString(2, 36));
        MediaDetails mediaDetails;
        if (field5Bundle == null) {
            mediaDetails = MediaDetails.EMPTY;
        } else {
            mediaDetails = (MediaDetails) MediaDetails.FACTORY.fromBundle(field5Bundle);
        }
        Bundle field6Bundle = bundle.getBundle(Integer.toString(3, 36));
        MediaEntry.ClippingInfo clippingInfo;
        if (field6Bundle == null) {
            clippingInfo = MediaEntry.ClippingInfo.UNSET;
        } else {
            // The clipping bundle is decoded by ClippingConfig.FACTORY and cast to ClippingInfo,
            // so that factory must return ClippingInfo objects.
            clippingInfo = (MediaEntry.ClippingInfo) MediaEntry.ClippingConfig.FACTORY.fromBundle(field6Bundle);
        }
        Bundle field7Bundle = bundle.getBundle(Integer.toString(4, 36));
        MediaEntry.RequestInfo requestInfo;
        if (field7Bundle == null) {
            requestInfo = MediaEntry.RequestInfo.EMPTY;
        } else {
            requestInfo = (MediaEntry.RequestInfo) MediaEntry.RequestInfo.FACTORY.fromBundle(field7Bundle);
        }
        // The third constructor argument is always null here.
        return new MediaEntry(
                field2String,
                clippingInfo,
                null,
                liveConfiguration,
                mediaDetails,
                requestInfo);
    }

    @Override
    public final void invoke(Object input)
    {
        PlayerCore.Listener listener = (PlayerCore.Listener) input;
        // Each listener gets a new PlaybackFailure built with codes 2 and 1003 around a fresh
        // TimeoutError.
        TimeoutError exception = new TimeoutError("Player release timed out.");
        listener.onPlayerError(new PlaybackFailure(2, 1003, exception));
    }

    @Override
    public final Object then(Task task)
    {
        // The task is ignored, and the result is always the boxed Integer 403.
        return 403;
    }
}
