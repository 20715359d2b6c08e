/*
 * Holds the application context and defines a receiver for the user-present broadcast, which the
 * platform sends once the user gets past the lock screen. On that broadcast the receiver resets
 * the SelsaNo manager's listener view if it is showing. Then, unless remote config turns it off,
 * it queues work for NotificationReminderJobIntentService. The receiver is an inner class, so it
 * reads the outer monitor's application context rather than the context handed to onReceive, and
 * it can only be created through an existing monitor.
 */
package app.core3;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.core2.Logger;
import app.selsano.SelsaNoView;
import app.remoteconfig.RemoteConfig;

import fancy.battery.MainApplication;
import fancy.lib.applock.business.selsano.SelsaNoManager;
import fancy.lib.main.service.NotificationReminderJobIntentService;

public final class UserPresentMonitor {

    public static final Logger LOG = new Logger("UserPresentMonitor");

    /**
     * The lint warning for a static field holding a Context is suppressed; the stored object keeps
     * the application context, not an activity. It is volatile so a value written on one thread is
     * seen on others.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor instance;
    public final Context context;

    public UserPresentMonitor(MainApplication application) {
        context = application.getApplicationContext();
    }

    public final class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.debug("==> onReceive, UserPresentReceiver");
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (!Intent.ACTION_USER_PRESENT.equals(action)) {
                return;
            }

            Context appContext = UserPresentMonitor.this.context;

            SelsaNoManager selsaNoManager = SelsaNoManager.getInstance(appContext);
            SelsaNoView selsaNoView = selsaNoManager.listener;
            if (selsaNoView != null && selsaNoView.isShowing()) {
                selsaNoManager.listener.reset();
            }

            // The flag defaults to true, so the reminder work is queued when remote config has no
            // value for it.
            if (RemoteConfig.getInstance().getBoolean("notify", "IsNotifyReminderWhenUserPresentEnabled", true)) {
                JobIntentService.enqueueWork(appContext, NotificationReminderJobIntentService.class, 180908,
                        new Intent(appContext, NotificationReminderJobIntentService.class));
            }

        }
    }
}
