/*
 * Persists the last known consent status as a string in the th_ump_config preferences and reads it
 * back as an internal code. The same file holds the use_last_consent_status_enabled flag that
 * handleUmp reads.
 */
package app.consent;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class ConsentStatusStore {
    // 内部状态码：1 未知，2 不需要，3 需要，4 已获取
    public static int getLastConsentStatus(ContextWrapper contextWrapper) {
        SharedPreferences prefs = contextWrapper.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        String value = null;
        if (prefs != null) {
            value = prefs.getString("last_consent_status", null);
        }
        // A missing, empty or unrecognized string all read as 1 (unknown).
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "Required":
                    return 3;
                case "NotRequired":
                    return 2;
                case "Obtained":
                    return 4;
                default:
                    break;
            }
        }
        return 1;
    }

    public static void saveLastConsentStatus(Context context, String str) {
        SharedPreferences prefs = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("last_consent_status", str);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following read already sees the new value.
        edit.apply();
    }
}
