/*
 * Starts an app service in a way that fits the Android version and whether the app may start work
 * from the background, reporting the result through a StartResultCallback. Below Android O it uses
 * a plain startService. On O and later, a background request starts directly only when one of a
 * few conditions allows it; otherwise the resident service is started in the foreground first. A
 * foreground request stores a bind callback in pendingStarts under a random token and starts the
 * service directly or through an exact alarm, with a timeout posted on a private handler thread.
 * When that callback runs, the service is bound, brought to the foreground in
 * ForegroundServiceConnection, and unbound.
 */
package app.servicestarter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import app.core2.CrashReporter;
import app.core2.Logger;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ForegroundServiceStarter {

    /**
     * The single shared instance, published through double-checked locking in getInstance;
     * volatile makes the fully built object visible to other threads. It holds only the
     * application context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ForegroundServiceStarter instance = null;
    public static final Logger logger = new Logger(ForegroundServiceStarter.class.getSimpleName());

    /**
     * Maps a start token to the callback that binds the service once that start is reported. An
     * entry is added on each doStartForegroundService call and removed here when neither start
     * path is possible. The map is concurrent because callers, the handler thread and the service
     * side may reach it at the same time.
     */
    public final ConcurrentHashMap<String, ForegroundServiceConnection.BindCompleteCallback> pendingStarts = new ConcurrentHashMap<>();
    public final Context appContext;
    public final ActivityManager activityManager;
    /**
     * Backed by the ServiceStarter-Thread looper, so start timeouts run off the main thread.
     */
    public final Handler handler;

    /**
     * The service whose foreground run lets background starts through. While null, both the
     * running check and the resident fallback are skipped, and such starts report false unless
     * another condition allows them.
     */
    public Class<? extends ForegroundService> residentServiceClass;

    /**
     * Receives true when the start went through and false otherwise.
     */
    public interface StartResultCallback {
        void onResult(boolean success);
    }

    public ForegroundServiceStarter(Context context) {
        appContext = context.getApplicationContext();
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        HandlerThread handlerThread = new HandlerThread("ServiceStarter-Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only the first call builds the instance; contexts passed in later calls are ignored.
     */
    public static ForegroundServiceStarter getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundServiceStarter.class) {
                if (instance == null) {
                    instance = new ForegroundServiceStarter(context);
                }
            }
        }

        return instance;
    }

    @SuppressLint("MissingPermission")
    public void startService(Intent intent,
                             final boolean isForeground,
                             final boolean canUseAlarm,
                             final StartResultCallback serviceStartCallback) {
        logger.debug("==> startService, isForeground: " + isForeground);

        // Every path below reports through this wrapper around the caller's callback.
        final StartResultCallback finalStartResultCallback = new OnceResultCallback(serviceStartCallback);

        // Before API 26 there are no background start limits, so isForeground and canUseAlarm are
        // ignored and the result is whatever startServiceSafely returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            boolean startRet = startServiceSafely(appContext, intent);
            finalStartResultCallback.onResult(startRet);
            return;
        }

        if (isForeground) {
            doStartForegroundService(intent, canUseAlarm, finalStartResultCallback);
            return;
        }

        doStartBackgroundService(intent, finalStartResultCallback);
    }

    private void doStartBackgroundService(final Intent intent, final StartResultCallback callback) {
        logger.debug("==> doStartBackgroundService " + intent);

        // Three conditions allow a direct start, tried in order: notification listener access for
        // this package, the resident service running in the foreground, and the app being in the
        // foreground. The first match starts the service and reports its result.
        Set<String> enabledNotificationListenerPkgs = NotificationManagerCompat.getEnabledListenerPackages(appContext);
        for (String pkgName : enabledNotificationListenerPkgs) {
            if (pkgName.equals(appContext.getPackageName())) {
                logger.debug("==> doStartBackgroundService, Has notification access permission already");
                boolean startRet = startServiceSafely(appContext, intent);
                callback.onResult(startRet);
                return;
            }
        }

        if (this.residentServiceClass != null) {
            // Integer.MAX_VALUE asks for running services with no cap. On current Android a
            // third-party app sees only its own services here, which is enough to find the
            // resident one.
            List<ActivityManager.RunningServiceInfo> serviceInfos =
                    activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                logger.debug("Running service: " + serviceInfo.service.getClassName());
                if (serviceInfo.foreground &&
                        residentServiceClass.getName().equals(serviceInfo.service.getClassName())) {
                    logger.debug("==> doStartBackgroundService, Resident service is currently running");
                    boolean startRet = startServiceSafely(appContext, intent);
                    callback.onResult(startRet);
                    return;
                }
            }
        }

        if (AppUtils.isAppInForeground(true)) {
            logger.debug("==> doStartBackgroundService, app is foreground");
            boolean startRet = startServiceSafely(appContext, intent);
            callback.onResult(startRet);
            return;
        }

        if (residentServiceClass == null) {
            logger.debug("==> doStartBackgroundService, resident service is null");
            callback.onResult(false);
            return;
        }

        // As a fallback, the resident service is started as a foreground service without alarm
        // use, and ResidentServiceResultCallback receives that result together with the original
        // intent and callback.
        doStartForegroundService(new Intent(appContext, residentServiceClass)
                        .setAction("action_start_resident_service"),
                false, new ResidentServiceResultCallback(this, intent, callback));
    }

    @SuppressLint("MissingPermission")
    public void doStartForegroundService(final Intent intent,
                                         final boolean canUseAlarm,
                                         final StartResultCallback callback) {

        // A fresh random token for each call keeps concurrent starts apart in pendingStarts.
        String fgsStartToken = UUID.randomUUID().toString();

        ForegroundServiceConnection.BindCompleteCallback bindCompleteCallback = new ForegroundServiceConnection.BindCompleteCallback() {
            @Override
            public void onBindComplete() {
                // The token is removed before binding. ForegroundServiceConnection reuses this
                // same intent object for its own startForegroundService call, which therefore
                // carries no token.
                intent.removeExtra("fgs:start_token");
                logger.debug("==> doStartForegroundService, enter bind service action");

                // A bind failure reported by the connection, or an exception thrown by
                // bindService, reports false; a completed foreground start reports true.
                try {
                    appContext.bindService(intent, new ForegroundServiceConnection(appContext, intent, canUseAlarm, new ForegroundServiceConnection.BindResultCallback() {
                        @Override
                        public void onBindComplete() {
                            callback.onResult(true);
                        }

                        @Override
                        public void onBindFailed() {
                            callback.onResult(false);
                        }
                    }), Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    logger.error(null, e);
                    callback.onResult(false);
                }
            }
        };

        // Registered before the start or alarm below, so the service side finds the token
        // whenever it looks it up.
        pendingStarts.put(fgsStartToken, bindCompleteCallback);

        boolean callStartServiceOK = false;
        // A direct start is tried when alarms are allowed or canStartForegroundService passes, and
        // callStartServiceOK becomes true only if the call did not throw.
        if (canUseAlarm || canStartForegroundService()) { // if canUseAlarm is true, assume that we have required permission
            logger.debug("==> doStartForegroundService, start foreground service directly");
            // The token is put on the intent only on a path that really issues a start.
            intent.putExtra("fgs:start_token", fgsStartToken);

            try {
                ContextCompat.startForegroundService(appContext, intent);
                callStartServiceOK = true;
            } catch (Exception e) {
                logger.error("Fail to start foreground service", e);
                CrashReporter.getInstance().recordError(e);
            }
        }

        boolean canStartAfter100ms = false;
        // The alarm path is taken when the direct start was skipped or threw.
        if (!callStartServiceOK) {
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // Before Android 12 (API 31) exact alarms need no grant; from then on,
            // canScheduleExactAlarms must allow them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    alarmManager.canScheduleExactAlarms()) {
                logger.debug("==> doStartForegroundService, using exact alarm");
                intent.putExtra("fgs:start_token", fgsStartToken);
                // Fires 100 ms from now and may run while the device is idle; the service start
                // itself comes from the PendingIntent built by AlarmIntentFactory.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC,
                        System.currentTimeMillis() + 100,
                        AlarmIntentFactory.createPendingIntent(appContext, intent));
                canStartAfter100ms = true;
            }
        }

        // With neither path available, the token is dropped so no stale callback remains, and the
        // caller gets false at once.
        if (!callStartServiceOK && !canStartAfter100ms) {
            logger.debug("no permission, start may crash, so return failed");
            pendingStarts.remove(fgsStartToken);
            callback.onResult(false);
            return;
        }

        Runnable startTimeoutRunnable = new StartTimeoutRunnable(this,
                fgsStartToken, intent, callback);
        // After 10,000 ms, StartTimeoutRunnable runs on the handler thread with the same token,
        // intent and callback.
        handler.postDelayed(startTimeoutRunnable, 10000);
    }

    /**
     * Foreground start limits apply only from Android 12 and only to apps targeting 12 or later,
     * so earlier versions and older targets pass at once. For example, Android 12 with
     * targetSdkVersion 31, no overlay permission, battery optimization on and the app in the
     * background returns false. Dropping any one of those conditions returns true.
     */
    public boolean canStartForegroundService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        if (appContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S) {
            return true;
        }
        if (appContext.checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
            PowerManager pm = ((PowerManager) appContext.getSystemService(Context.POWER_SERVICE));
            if (!pm.isIgnoringBatteryOptimizations(appContext.getPackageName())) {
                if (!AppUtils.isAppInForeground(true)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only IllegalStateException is caught, which startService throws on Android O and later when
     * a background start is not allowed. It is logged, reported and turned into false; other
     * exceptions reach the caller.
     */
    public static boolean startServiceSafely(Context context, Intent intent) {
        boolean result;
        try {
            context.startService(intent);
            result = true;
        } catch (IllegalStateException e) {
            logger.error(null, e);

            CrashReporter.getInstance().recordError(e);

            result = false;
        }
        return result;
    }

    /**
     * A short-lived binding that brings the started service to the foreground, reports the outcome
     * and then unbinds itself.
     */
    public static final class ForegroundServiceConnection implements ServiceConnection {

        public interface BindCompleteCallback {
            void onBindComplete();
        }

        // Also reports when the service could not be brought to the foreground.
        public interface BindResultCallback extends BindCompleteCallback {
            void onBindFailed();
        }

        public final Context context;
        public final Intent intent;
        public final boolean canUseAlarm;
        public final BindResultCallback callback;

        public ForegroundServiceConnection(Context context, Intent intent, boolean canUseAlarm, BindResultCallback callback) {
            this.context = context;
            this.intent = intent;
            this.canUseAlarm = canUseAlarm;
            this.callback = callback;
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            logger.debug("==> onNullBinding, ComponentName: " + componentName);
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
            logger.debug("==> onServiceConnected, ComponentName: " + componentName);

            // A binder from another process arrives as a proxy rather than the local class, so the
            // service object cannot be reached and this start is given up.
            if (!(serviceBinder instanceof ForegroundService.BinderForForeground)) {
                logger.error("ServiceBinder is not ForegroundService.BinderForForeground. " +
                        "It may start the service in different process. " +
                        "Cancel this service start. Service: " + this.intent, null);
                context.unbindService(this);
                callback.onBindFailed();
                return;
            }

            ForegroundService service = ((ForegroundService.BinderForForeground) serviceBinder).getService();

            // canUseAlarm comes from the request; when it is false the permission is checked again
            // at bind time.
            if (!canUseAlarm && !instance.canStartForegroundService()) {
                logger.debug("==> onServiceConnected, can't start foreground directly");
                callback.onBindFailed();
            } else {
                // startForegroundService is issued while the service is bound, and then
                // startForegroundNotification is called on that same service right away.
                ContextCompat.startForegroundService(context, this.intent);
                service.startForegroundNotification();
                callback.onBindComplete();
            }

            // Both branches above reach this unbind, and the mismatch branch unbinds before it
            // returns, so each connection unbinds once per connect.
            context.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            logger.debug("==> onServiceDisconnected, ComponentName: " + componentName);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            logger.debug("==> onBindingDied, ComponentName: " + name);
        }

    }

}
