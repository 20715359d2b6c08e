/*
 * Application entry point that sets up the locale, shared globals, per-process WebView storage,
 * lifecycle tracking and a forced light theme. attachBaseContext runs first and records any locale
 * from getLocale before the base context is wrapped. onCreate then fills AppContext and
 * TaskExecutor with this instance, gives secondary processes their own WebView directory,
 * registers an ActivityTracker and turns night mode off. Each configuration change reapplies the
 * locale.
 */
package app.core2;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.servicestarter.LocaleUtils;

import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {

    public static final int MODE_DEFAULT;

    static {
        MODE_DEFAULT = 0;
    }

    public final LifecycleHolder lifecycleHolder = new LifecycleHolder();

    @Override
    public void attachBaseContext(Context base) {
        // getLocale returns null here, so nothing is overridden unless a subclass supplies a
        // locale.
        Locale locale = getLocale(base);
        if (locale != null) {
            // The system default is saved only on the first override, so a later override keeps
            // the original default as the fallback.
            if (LocaleUtils.fallbackLocale == null) {
                LocaleUtils.fallbackLocale = Locale.getDefault();
            }
            LocaleUtils.overrideLocale = locale;
        }
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    /**
     * Hook for subclasses; it receives the base context, because this runs before the application
     * context is attached.
     */
    @Nullable
    public Locale getLocale(@NonNull Context context) {
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied on each new configuration so the override stays in force after the system
        // delivers its own settings.
        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.application = this;
        // onCreate runs on the main thread, so this Handler is bound to the main looper; handler
        // and mainHandler are the same object.
        AppContext.handler = new Handler();
        AppContext.context = this;
        AppContext.instance = this;
        AppContext.mainHandler = AppContext.handler;
        TaskExecutor.config.owner.context = this;

        LocaleUtils.applyLocale(this);

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.P) {
                String currentProcName;
                if (sdkInt >= Build.VERSION_CODES.P) {
                    // Example: in a process named after the package plus ":remote",
                    // currentProcName differs from getPackageName and that process gets the
                    // suffix; the main process, whose name equals the package, gets none.
                    currentProcName = Application.getProcessName();
                } else {
                    currentProcName = null;
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                                if (info.pid == android.os.Process.myPid()) {
                                    currentProcName = info.processName;
                                    break;
                                }
                            }
                        }
                    }
                }
                // WebView.setDataDirectorySuffix has to be called before the process first uses
                // WebView, which is why it happens this early in onCreate.
                String mainProcName = getPackageName();
                if (currentProcName != null && !mainProcName.equals(currentProcName)) {
                    // Give every secondary process its own WebView data directory
                    WebView.setDataDirectorySuffix(currentProcName);
                }
            }
        } catch (Throwable e) {
            // Any failure in the process check is recorded and startup continues; CrashReporter
            // forwards it only if init has already supplied a reporter.
            CrashReporter.getInstance().recordError(e);
        }

        ActivityTracker activityTracker = new ActivityTracker();
        // Set before registration so the tracker has its owner from the first callback it
        // receives.
        activityTracker.owner = lifecycleHolder;
        registerActivityLifecycleCallbacks(activityTracker);

        // Switch to mode 1 (night mode off) for the whole app
        theme.NightModeConfig.nightMode = UiModeManager.MODE_NIGHT_NO;
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // setApplicationNightMode exists only from API 31, so older devices get only the stored
        // nightMode value.
        if (uiModeManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
        }
    }
}
