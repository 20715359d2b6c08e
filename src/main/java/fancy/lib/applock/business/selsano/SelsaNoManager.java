/*
 * Holds the single shared lock-screen state for the process: a mutable config record with
 * defaults, toast placement, a float-window object and an activity-state object, all built once in
 * the constructor. getInstance creates the instance on the first call and returns that same object
 * afterwards. AppLockMonitorService later overwrites the config fields from the "app_lock"
 * preferences and updates single fields again when config-change intents arrive.
 */
package fancy.lib.applock.business.selsano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import applock3.ToastParams;

import app.core2.Logger;

import app.selsano.SelsaNoView;

/**
 * 锁屏内容管理，托管锁屏内容的状态，配置和相应的操作等。
 */
public final class SelsaNoManager {
    public static final Logger LOG = Logger.createLogger(SelsaNoManager.class);

    @SuppressLint("StaticFieldLeak")
    public static SelsaNoManager instance;

    @NonNull
    public final ActivitySelsaNo screenState;

    @NonNull
    public final FloatWindowSelsaNo engine;

    @NonNull
    public final ToastParams sizeConfig;

    /**
     * Plain mutable record with no locking. The monitor service writes its fields and any holder
     * of the shared manager reads them.
     */
    public final static class SelsaNoConfig {
        public int lockType;
        public String patternCodeHash;
        public String pinCodeHash;

        public boolean fingerprintEnabled;
        public boolean hidePatternPath;
        public boolean randomPasswordKeyboard;
        public boolean hasLockSet;
        public boolean vibrationFeedback;
    }
    /**
     * 锁屏配置
     */
    @NonNull public final SelsaNoConfig config;

    public final Context appContext;

    public SelsaNoView listener;

    public SelsaNoManager(@NonNull Context context) {
        listener = null;
        appContext = context.getApplicationContext();

        SelsaNoConfig c = new SelsaNoConfig();
        c.lockType = 1;
        c.fingerprintEnabled = false;
        c.patternCodeHash = "";
        c.pinCodeHash = "";
        c.hidePatternPath = false;
        c.randomPasswordKeyboard = false;
        c.hasLockSet = false;
        c.vibrationFeedback = true;
        config = c;

        ToastParams tp = new ToastParams();
        tp.context = context;
        // Converts 100 dp to pixels for the current density, and the int cast truncates the
        // result. For example, at density 2.0 this gives 200 px.
        tp.yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        sizeConfig = tp;

        engine = new FloatWindowSelsaNo(context);
        ActivitySelsaNo s = new ActivitySelsaNo();
        s.disguiseMode = false;
        s.appContext = context.getApplicationContext();
        screenState = s;
    }

    @NonNull
    public static SelsaNoManager getInstance(Context context) {
        // Double-checked creation: only the first caller's context builds the instance. Later
        // calls ignore their argument and return the existing object.
        if (instance == null) {
            synchronized (SelsaNoManager.class) {
                if (instance == null) {
                    instance = new SelsaNoManager(context);
                }
            }
        }
        return instance;
    }

}
