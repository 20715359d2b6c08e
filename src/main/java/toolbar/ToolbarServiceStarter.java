/*
 * Process-wide singleton that starts the configured toolbar foreground service when the toolbar
 * setting is on. getInstance builds it lazily from the application context and reads the service
 * class from the delegate config at that moment. startServiceIfNeeded checks ToolbarSettings and,
 * if the toolbar is enabled, hands an Intent for that class to ForegroundServiceStarter.
 */
package toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core2.Logger;

import app.servicestarter.ForegroundService;
import app.servicestarter.ForegroundServiceStarter;

import fancy.lib.application.ApplicationDelegateManager;

import io.bidmachine.media3.exoplayer.source.g0_2;

public final class ToolbarServiceStarter {
    /**
     * The static field holds only the application context, which keeps no activity alive; that is
     * why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarServiceStarter instance;

    public static final Logger logger = Logger.forClass(ToolbarServiceStarter.class);

    public final Context appContext;
    public final Class<? extends ForegroundService> serviceClass;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToolbarServiceStarter getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the lock ensures concurrent first calls create only one.
        if (instance == null) {
            synchronized (ToolbarServiceStarter.class) {
                if (instance == null) {
                    instance = new ToolbarServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public ToolbarServiceStarter(Context context) {
        this.appContext = context.getApplicationContext();
        // ApplicationDelegateManager.instance and its config must be set before the first
        // getInstance call.
        this.serviceClass = ApplicationDelegateManager.instance.config.toolbarServiceClass;
    }

    public void startServiceIfNeeded() {
        logger.info("==> startToolbarServiceWithPriorityIfNeeded");

        final Context context = this.appContext;

        if (!ToolbarSettings.isToolbarEnabled(context)) {
            logger.info("Toolbar is not enabled, no need to start service");
            return;
        }

        ForegroundServiceStarter.getInstance(context).startService(new Intent(context, serviceClass), true, true, new g0_2());
    }
}
