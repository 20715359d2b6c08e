package helper;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Helper that puts the main service in the foreground under a shared notification id and then
 * stops itself, which removes the notification on Android 7 and older.
 */
public abstract class BaseHelperService extends Service {

    public abstract int getNotificationId();

    public abstract Service getMainService();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service mainService = getMainService();
        if (mainService != null) {
            // One notification object and one id serve both services.
            Notification notification = new Notification();
            mainService.startForeground(getNotificationId(), notification);
            startForeground(getNotificationId(), notification);
            // The helper shares the main service's notification id, so removing its own
            // notification removes the shown one, while the main service stays in the foreground.
            stopForeground(true);
        }
        stopSelf();
        // Not restarted after being killed.
        return START_NOT_STICKY;
    }
}
