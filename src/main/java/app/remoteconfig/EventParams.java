package app.remoteconfig;

import android.util.Pair;

import java.util.List;

/**
 * Adds a name/value pair to a list of reported properties.
 */
public final class EventParams {

    public static void addParam(String name, String value, List list) {
        // The list must accept adds; an unmodifiable list throws here.
        list.add(new Pair<>(name, value));
    }
}
