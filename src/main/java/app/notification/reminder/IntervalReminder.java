/*
 * Adds a minimum gap per reminder type. shouldRemind requires the reminder to be enabled, an
 * install age of at least FirstNotifyIntervalSinceInstall (default 300000 ms), a positive
 * interval, and enough time since the last reminder. remind() records the current time only when
 * the notification was actually shown.
 */
package app.notification.reminder;

import android.content.Context;

import app.remoteconfig.RemoteConfig;
import app.core3.AppPrefs;

public abstract class IntervalReminder extends BaseReminder {
    public abstract long getLastRemindTime();

    public abstract void setLastRemindTime(long time);

    public IntervalReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public boolean shouldRemind() {
        if (!isEnabled()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - AppPrefs.getInstallTime(this.appContext) < RemoteConfig.getInstance().getLong(300000L, "app", "FirstNotifyIntervalSinceInstall")) {
            return false;
        }
        long remindInterval = getRemindInterval();
        // A zero or negative remote interval blocks every reminder that relies on this interval.
        if (remindInterval <= 0) {
            return false;
        }
        long lastRemindTime = getLastRemindTime();
        // A last time in the future counts as due, so setting the clock back cannot block
        // reminders. For example, with an interval of 86400000 and a last reminder 90000000 ms
        // ago, the reminder passes.
        return currentTimeMillis < lastRemindTime || currentTimeMillis - lastRemindTime > remindInterval;
    }

    public long getRemindInterval() {
        return RemoteConfig.getInstance().getLong(86400000L, "app", "NotificationRemindIntervalOfEachType");
    }

    @Override
    public final boolean remind() {
        boolean remind = super.remind();
        if (remind) {
            setLastRemindTime(System.currentTimeMillis());
        }
        return remind;
    }
}
