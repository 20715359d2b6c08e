package applockconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import fancy.lib.applock.config.ConfigChangeController;

/**
 * Writes the app lock settings to the "app_lock" preferences and tells the monitor service which
 * setting changed (the config ids handled in AppLockMonitorService).
 */
public final class AppLockPreferences {
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockPreferences instance;
    public final Context context;

    public AppLockPreferences(Context context) {
        // The application context, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static AppLockPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockPreferences.class) {
                if (instance == null) {
                    instance = new AppLockPreferences(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences.Editor edit() {
        SharedPreferences sp = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sp == null ? null : sp.edit();
    }

    private void putBoolean(String key, boolean value, int configId) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            // apply() updates the in-memory values at once and writes to disk later. A reader in
            // this process sees the new value when the change message arrives.
            editor.apply();
            // The id tells the monitor service which setting changed. Setters use 1, 2, 3 and 7 to
            // 13. Nothing is sent when no editor was made.
            ConfigChangeController.sendConfigChanged(configId, context);
        }
    }

    private void putString(String key, String value, int configId) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
            ConfigChangeController.sendConfigChanged(configId, context);
        }
    }

    public void setLockType(int lockType) {
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putInt("lock_type", lockType);
            editor.apply();
            // An int setting, so it does not go through putString or putBoolean.
            ConfigChangeController.sendConfigChanged(1, context);
        }
    }

    public void setLockPatternHash(String hash) {
        putString("pattern_code_hash", hash, 2);
    }

    public void setPasswordHash(String hash) {
        putString("pin_code_hash", hash, 3);
    }

    public void setFingerprintEnabled(boolean enabled) {
        putBoolean("fingerprint_unlock_enabled", enabled, 7);
    }

    public void setDelayLockEnabled(boolean enabled) {
        putBoolean("delay_lock_enabled", enabled, 8);
    }

    public void setHidePatternPathEnabled(boolean enabled) {
        putBoolean("hide_pattern_path_enabled", enabled, 9);
    }

    public void setRandomKeyboardEnabled(boolean enabled) {
        putBoolean("random_password_keyboard_enabled", enabled, 10);
    }

    /**
     * Stores the question with its encrypted answer; nulls clear both.
     */
    public void setSecurityQuestion(String question, String encryptedAnswer) {
        // One edit and one apply write both keys together, with a single change message (11).
        SharedPreferences.Editor editor = edit();
        if (editor != null) {
            editor.putString("security_question", question);
            editor.putString("encrypted_security_answer", encryptedAnswer);
            editor.apply();
            ConfigChangeController.sendConfigChanged(11, context);
        }
    }

    public void setBreakInAlertEnabled(boolean enabled) {
        putBoolean("break_in_alert_enabled", enabled, 12);
    }

    public void setDisguiseLockEnabled(boolean enabled) {
        putBoolean("disguise_enabled", enabled, 13);
    }
}
