package app.servicestarter;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A service that ForegroundServiceStarter can start in the foreground: a start carrying the
 * starter's token hands control back to the starter, which binds and asks the service to show
 * its foreground notification.
 */
public abstract class ForegroundService extends Service {

    /** Binder of a service in this process, giving the starter the service itself. */
    public final class BinderForForeground extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    /**
     * The binder hands out the service object itself, so only a caller in this process can use it.
     */
    private final BinderForForeground binder = new BinderForForeground();

    /** Id of the foreground notification. */
    public abstract int getForegroundNotificationId();

    /** The notification shown while the service runs in the foreground. */
    public abstract Notification createForegroundNotification();

    /**
     * After a foreground start from Android O, the system expects startForeground to be called
     * soon.
     */
    public void startForegroundNotification() {
        startForeground(getForegroundNotificationId(), createForegroundNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A start without the token is a plain start and does nothing more here.
            String token = intent.getStringExtra("fgs:start_token");
            if (token != null) {
                ForegroundServiceStarter.ForegroundServiceConnection.BindCompleteCallback callback =
                        ForegroundServiceStarter.getInstance(this).pendingStarts.remove(token);
                if (callback != null) {
                    callback.onBindComplete();
                }
            }
        }
        // A restart after the process is killed can come with a null intent, which the check above
        // lets through.
        return START_STICKY;
    }
}
