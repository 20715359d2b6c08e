package app.core2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this install on this device, sent to the store server: made once from the
 * Android id (or a random UUID when there is none) and kept in the preferences.
 */
public final class DeviceIdProvider {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    private DeviceIdProvider() {
    }

    /**
     * Synchronized so concurrent first calls in the process do not make and store two different
     * ids.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY, null);
        // An empty stored value counts as none, and a new id is made.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            deviceId = UUID.randomUUID().toString();
        } else {
            // A name-based UUID, so the same Android id always maps to the same device id.
            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        preferences.edit().putString(KEY, deviceId).apply();
        return deviceId;
    }
}
