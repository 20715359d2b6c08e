package messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Turns notification delegation to Google Play services on or off (Android Q and later), then
 * completes the source whatever happened.
 */
public final class DelegationTask implements Runnable {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final boolean enabled;
    public final TaskCompletionSource<Void> source;

    public DelegationTask(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        this.context = context;
        this.enabled = enabled;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            // Only the app's own process may change its notification delegate.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                return;
            }
            // Callers run this only on Android Q and later, where the delegate calls exist.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (enabled) {
                notificationManager.setNotificationDelegate(GMS_PACKAGE);
            } else if (GMS_PACKAGE.equals(notificationManager.getNotificationDelegate())) {
                notificationManager.setNotificationDelegate(null);
            }
        } finally {
            // Reached on the early return and on exceptions too, so waiters on the task always get
            // a result.
            source.trySetResult(null);
        }
    }
}
