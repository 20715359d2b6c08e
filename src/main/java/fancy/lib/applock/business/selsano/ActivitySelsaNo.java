package fancy.lib.applock.business.selsano;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.selsano.SelsaNoView;

/**
 * Locking screen shown as an activity (AppLockingActivity) started over the locked app, used when
 * floating windows are not allowed.
 */
public final class ActivitySelsaNo implements SelsaNoView {
    /**
     * Read when setPackageName builds the intent, so it must be set before that call.
     */
    public boolean disguiseMode;
    /**
     * Must be set before setPackageName; it starts the activity with it.
     */
    public Context appContext;
    public String packageName;

    @Override
    public void setDisguiseLockMode(boolean disguiseLockModeEnabled) {
        this.disguiseMode = disguiseLockModeEnabled;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        Intent intent = new Intent(appContext, AppLockingActivity.class);
        intent.putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(AppLockingActivity.EXTRA_DISGUISE_LOCK_MODE, disguiseMode);
        // Started from the service, so it needs its own task; it is kept out of the recent apps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        appContext.startActivity(intent);
        // Marked as showing at once; the activity sets it again when it binds the intent.
        AppLockingActivity.showingPackageName = packageName;
    }

    @Override
    public boolean isShowing() {
        // Reads the shared static, so any locking activity counts, whatever its package.
        return AppLockingActivity.showingPackageName != null;
    }

    @Override
    public void dismiss() {
        // The activity closes only when the event's package matches its own or is null.
        EventBus.getDefault().post(new SelsaNoEvents.DismissEvent(packageName));
        AppLockingActivity.showingPackageName = null;
    }

    @Override
    public void reset() {
        EventBus.getDefault().post(new SelsaNoEvents.ReInitFingerprintEvent());
    }
}
