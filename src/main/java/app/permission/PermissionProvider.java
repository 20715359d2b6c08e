package app.permission;

import android.content.Context;

import java.util.ArrayList;

/**
 * A feature handler for the daily report: gives the feature's data as key and value pairs, each
 * pair sent as one event parameter.
 */
public interface PermissionProvider {

    /**
     * Each returned item becomes one event parameter, with the key as the name.
     */
    ArrayList<PermissionItem> getFeatureData(Context context);

    /** One reported pair, e.g. "Notification" and "Granted". */
    final class PermissionItem {
        public final String key;
        public final String value;

        public PermissionItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
