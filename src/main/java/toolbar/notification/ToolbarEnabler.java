/*
 * Process-wide singleton that turns on the notification toolbar. enable saves
 * notification_toolbar_enabled as true in the "toolbar" preferences, then starts the configured
 * toolbar service class through the foreground service starter.
 */
package toolbar.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.application.ApplicationDelegateManager;

import app.core2.Logger;

public final class ToolbarEnabler {
    public static final Logger LOG = Logger.forClass(ToolbarEnabler.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarEnabler instance;
    public final Class launcherClass;
    public final Context appContext;

    public static ToolbarEnabler getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarEnabler.class) {
                if (instance == null) {
                    instance = new ToolbarEnabler(context);
                }
            }
        }
        return instance;
    }

    public ToolbarEnabler(Context context) {
        appContext = context.getApplicationContext();
        // The service class is read once, at construction, from the application delegate config,
        // so that config must be in place before the first getInstance call.
        launcherClass = ApplicationDelegateManager.instance.config.toolbarServiceClass;
    }

    public final void enable() {
        LOG.info("enable");

        Context activity = appContext;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("toolbar", 0);

        // The flag is saved before the service is started, so the enabled state is recorded even
        // if starting the service does not succeed.
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("notification_toolbar_enabled", true);
                editor.apply();
            }
        }

        Intent intent = new Intent(activity, launcherClass);
        ForegroundServiceStarter.getInstance(activity).startService(intent, true, false, new io.bidmachine.media3.exoplayer.drm.b_2());
    }

}
