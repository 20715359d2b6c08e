/*
 * Mainly folds DailyUsageEntry records into a HashMap keyed by epoch minute, where each value is
 * the milliseconds of use in that minute, capped at 60000. The class also rebuilds a clipping
 * configuration from a Bundle with range checks, passes a boolean to FacebookSdk.b, and answers a
 * Task continuation with -1. It also offers two static helpers, one for hashing a list and one for
 * iterating a protobuf MapField.
 */
package app.callbacks;

import android.os.Bundle;

import checks.Conditions;

import com.explorestack.protobuf.MapField;
import com.facebook.FacebookSdk;
import com.facebook.internal.m_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import flow.Accumulator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import media.BundleValue;
import media.MediaEntry;

import usage.DailyUsageEntry;

public final class UsageMapReducer implements m_2.a_2, BundleValue.Factory, Continuation, Accumulator.Step {
    public static int hashList(int hash, int prime, List list) {
        return (list.hashCode() + hash) * prime;
    }

    public static Iterator entryIterator(MapField mapField) {
        return mapField.getMap().entrySet().iterator();
    }

    @Override
    public void c(boolean dropToNullEnabled) {
        FacebookSdk.b(dropToNullEnabled);
    }

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        MediaEntry.ClippingConfig.Builder builder = new MediaEntry.ClippingConfig.Builder();
        long startPositionMs = bundle.getLong(Integer.toString(0, 36), 0L);
        // Start must be non-negative, and end must be non-negative or Long.MIN_VALUE, which is
        // also the default for a missing key; end is not compared with start.
        Conditions.checkArgument(startPositionMs >= 0);
        builder.startPositionMs = startPositionMs;
        long endPositionMs = bundle.getLong(Integer.toString(1, 36), Long.MIN_VALUE);
        Conditions.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0);
        builder.endPositionMs = endPositionMs;
        builder.relativeToLiveWindow = bundle.getBoolean(Integer.toString(2, 36), false);
        builder.relativeToDefaultPosition = bundle.getBoolean(Integer.toString(3, 36), false);
        builder.startsAtKeyFrame = bundle.getBoolean(Integer.toString(4, 36), false);
        return new MediaEntry.ClippingInfo(builder);
    }

    @Override
    public Object apply(Object usageMap, Object entry) {
        HashMap hashMap = (HashMap) usageMap;
        DailyUsageEntry usageEntry = (DailyUsageEntry) entry;
        long remaining = usageEntry.duration;
        long startTime = usageEntry.startTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Field 13 is Calendar.SECOND, the second within the minute at startTime; the minute key
        // itself comes from epoch milliseconds, not from the calendar.
        int second = calendar.get(13);
        long minute = startTime / 1000L / 60L;
        // Spread the duration over per-minute buckets, each capped at one minute.
        while (remaining > 0L) {
            Integer stored = (Integer) hashMap.get(minute);
            int currentDuration;
            if (stored == null) {
                currentDuration = 0;
            } else {
                currentDuration = stored;
            }
            // Example: a start at second 50 with 25000 ms remaining fits 10 s into this minute,
            // adding 10000. The next minute has 60 s free, more than the 15 s left, so it gets
            // 15000 and the map is returned.
            int availableSeconds = 60 - second;
            if (availableSeconds > remaining / 1000.0) {
                // The last partial minute is capped at 60000 as well, so overlapping entries never
                // push a minute past one full minute.
                hashMap.put(minute, Math.min(60000, (int) (currentDuration + remaining)));
                return hashMap;
            }
            Long key = minute;
            int availableMillis = availableSeconds * 1000;
            hashMap.put(key, Math.min(60000, currentDuration + availableMillis));
            remaining -= (long) availableMillis;
            minute += 1L;
            second = 0;
        }
        return hashMap;
    }

    @Override
    public final Object then(Task task) {
        // The task is ignored, and the result is always the boxed Integer -1.
        return -1;
    }
}
