/*
 * Lazily created singleton exposing snapshots of a static string list. copyActivities copies it
 * under the instance lock, so callers get an independent ArrayList to iterate or change.
 */
package ads3;

import app.core2.Logger;

import java.util.ArrayList;
import java.util.LinkedList;

public final class AdsActivityCache {
    public static volatile AdsActivityCache instance;
    public static final LinkedList<String> activities;

    static {
        String tag = Logger.defaultTag;
        activities = new LinkedList<>();
    }

    public static AdsActivityCache getInstance() {
        if (instance == null) {
            synchronized (AdsActivityCache.class) {
                if (instance == null) {
                    instance = new AdsActivityCache();
                }
            }
        }
        return instance;
    }

    /**
     * The lock is the singleton instance while the list is static, so writers need that same
     * monitor for a consistent copy.
     */
    public final synchronized ArrayList<String> copyActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * The content urls sent with ad requests (the same snapshot).
     */
    public final ArrayList<String> getContentUrls() {
        return copyActivities();
    }

}
