package fancy.lib.applock.business.selsano;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import app.core2.Logger;
import app.lock.AppLockManager;
import app.lock.BreakInReportManager;
import app.lock.DigestUtils;
import app.lock.ImageLoader;
import app.servicestarter.AppUtils;
import applockconfig.AppLockPreferences;
import applockevent.UnlockAppSucceedEvent;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;
import fancy.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import fancy.lib.applock.ui.view.FakeForceStopDialogView;
import fancy.lib.applock.ui.view.LockingView;
import fancybattery.clean.security.phonemaster.R;

/**
 * What a locking screen does for the locked package: checks the password or pattern against the
 * stored hashes, records wrong attempts for break-in alerts, and on success reports the unlock
 * and closes the screen. Also serves the screen's menu: 1 forgot password, 2 settings, 3 do not
 * lock this app, 4 hide pattern path, 5 random password keyboard.
 */
public final class SelsaNoLockingCallback implements LockingView.LockingViewCallback {
    public static final Logger LOG = Logger.create(SelsaNoLockingCallback.class);

    public final Context context;
    public final SelsaNoManager manager;
    public final String packageName;
    public final LockingView lockingView;
    /**
     * Closes the screen that shows the locking view.
     */
    public final Runnable closeAction;
    /**
     * Set when "do not lock this app" was picked; the app leaves the locked list after the next unlock.
     */
    private boolean removeLockOnUnlock;

    public SelsaNoLockingCallback(Context context, LockingView lockingView, String packageName, Runnable closeAction) {
        // Application context, since the callback outlives the activity or window given.
        this.context = context.getApplicationContext();
        this.manager = SelsaNoManager.getInstance(context);
        this.lockingView = lockingView;
        this.packageName = packageName;
        this.closeAction = closeAction;
    }

    /**
     * Sets the locking view up from the current lock configuration.
     */
    public void applyConfig(boolean disguiseLockMode) {
        SelsaNoManager.SelsaNoConfig config = manager.config;
        lockingView.setLockingViewCallback(this);
        lockingView.setLockType(config.lockType);
        lockingView.setHidePatternPath(config.hidePatternPath);
        lockingView.setRandomPasswordKeyboard(config.randomPasswordKeyboard);
        lockingView.randomPasswordKeyboardItem.setMenuChecked(config.randomPasswordKeyboard);
        lockingView.setVibrationFeedbackEnabled(config.vibrationFeedback);
        // Fingerprint unlock is off on devices without it.
        lockingView.setFingerprintVisibility(false);
        lockingView.setDisguiseLockModeEnabled(disguiseLockMode);
    }

    @Override
    public boolean isForgotPasswordEnabled() {
        // Forgot-password is only offered once a lock has been set.
        return manager.config.hasLockSet;
    }

    @Override
    public void setBackgroundImage(ImageView imageView) {
        ImageLoader.loadRoundedImage(context, packageName, imageView);
    }

    @Override
    public void setAppIcon(ImageView imageView) {
        ImageLoader.loadImage(context, packageName, imageView);
    }

    @Override
    public boolean verifyPassword(String pass) {
        // Compared with the stored hash; the plain code is not kept here.
        return DigestUtils.verify(pass, manager.config.pinCodeHash);
    }

    @Override
    public boolean verifyPattern(String pass) {
        return DigestUtils.verify(pass, manager.config.patternCodeHash);
    }

    @Override
    public void onPasswordAttempt(String pass) {
        // Only wrong attempts reach here; the lock type tells the alert list how to show the code.
        BreakInReportManager.getInstance(context).onBreakInAttempt(manager.config.lockType, packageName, pass);
    }

    @Override
    public void onUnlocked() {
        LOG.debug("onUnlocked, packageName: " + packageName);
        // One shot: the flag clears before the removal.
        if (removeLockOnUnlock) {
            removeLockOnUnlock = false;
            removeFromLockedList();
        }
        // Receivers learn of the unlock before the screen closes; the alerts open only after the
        // close is asked for.
        EventBus.getDefault().post(new UnlockAppSucceedEvent(packageName));
        closeAction.run();
        showNewBreakInAlerts();
    }

    private void removeFromLockedList() {
        AppLockManager appLockManager = AppLockManager.getInstance(context);
        // Deletes this package's rows from locked_app. Config change 4 is sent only when a row was
        // really removed.
        int deleted = appLockManager.database.helper.getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{packageName});
        if (deleted > 0) {
            ConfigChangeController.sendConfigChanged(4, context);
        }
    }

    /**
     * After an unlock, alerts recorded since they were last seen are shown.
     */
    public void showNewBreakInAlerts() {
        BreakInReportManager reportManager = BreakInReportManager.getInstance(context);
        BreakInReportManager.BreakInConfig config = reportManager.config;
        // Nothing is shown when alerts are off or their config is not loaded.
        if (config == null || !config.enabled) {
            return;
        }
        SQLiteDatabase db = reportManager.reportDatabase.dbHelper.getReadableDatabase();
        // Limit "1": only whether a new report exists matters.
        Cursor cursor = db.query("break_in_report", new String[]{"_id"}, "is_new = ?", new String[]{"1"}, null, null, null, "1");
        boolean hasNew;
        try {
            hasNew = cursor.moveToFirst();
        } finally {
            // Closed even when moveToFirst throws.
            cursor.close();
        }
        if (hasNew) {
            Intent intent = new Intent(context, BreakInAlertsAfterUnlockActivity.class);
            // NEW_TASK is needed because the start comes from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onFingerprintStateChanged(int newState, boolean fingerConflict) {
        LOG.debug("onFingerprintStateChanged, newState: " + newState);
    }

    @Override
    public void onLockTypeChanged(int newType) {
        // Saved in preferences, the shared config and the view, so later locking screens use the
        // new type too.
        AppLockPreferences.getInstance(context).setLockType(newType);
        manager.config.lockType = newType;
        lockingView.setLockType(newType);
    }

    @Override
    public void bindFakeForceStopDialog(FakeForceStopDialogView fakeForceStopDialog) {
        String appName = AppUtils.getAppLabel(context, packageName);
        // Falls back to the package name when there is no label.
        fakeForceStopDialog.setDialogMessage(context.getString(R.string.dialog_message_fake_force_stop, appName == null ? packageName : appName));
    }

    @Override
    public void onFakeForceStopDismiss() {
        LOG.debug("Fake force stop dialog dismissed, show locking view");
    }

    @Override
    public void onMenuClicked(int menuId) {
        switch (menuId) {
            case 1: {
                Intent intent = new Intent(context, AppLockResetPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Closes without unlocking: no UnlockAppSucceedEvent is posted.
                closeAction.run();
                break;
            }
            case 2: {
                Intent intent = new Intent(context, AppLockSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                closeAction.run();
                break;
            }
            case 3: {
                // The app is taken off the locked list and let through once the password or pattern is verified.
                removeLockOnUnlock = true;
                break;
            }
            default:
                // Unknown ids are only logged.
                LOG.error("Unknown menu id: " + menuId, null);
        }
    }

    @Override
    public void onMenuToggled(int menuId, boolean checked) {
        // Toggles are saved in preferences and the shared config as well as applied to the view.
        if (menuId == 4) {
            AppLockPreferences.getInstance(context).setHidePatternPathEnabled(checked);
            manager.config.hidePatternPath = checked;
            lockingView.setHidePatternPath(checked);
        } else if (menuId == 5) {
            AppLockPreferences.getInstance(context).setRandomKeyboardEnabled(checked);
            manager.config.randomPasswordKeyboard = checked;
            lockingView.setRandomPasswordKeyboard(checked);
        } else {
            LOG.error("Unknown menu id: " + menuId, null);
        }
    }
}
