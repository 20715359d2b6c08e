package app.remoteconfig;

import android.util.Pair;

import java.util.List;

/**
 * Small static helpers: a linear step between two values, and adding a name/value pair to a list
 * of reported properties.
 */
public final class CrashlyticsReportCallback {

    /**
     * (to - from) * fraction + base; with base equal to from this moves from "from" towards "to".
     */
    public static float lerp(float to, float from, float fraction, float base) {
        // to 10, from 2, fraction 0.5 and base 2 give 8 * 0.5 + 2 = 6, halfway from 2 to 10.
        return (to - from) * fraction + base;
    }

    public static void addPair(String name, String value, List list) {
        list.add(new Pair<>(name, value));
    }
}
