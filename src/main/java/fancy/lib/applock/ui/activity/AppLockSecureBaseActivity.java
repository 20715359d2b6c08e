/*
 * Base for app lock screens that asks for lock verification again after the user leaves. When a
 * started activity stops without finishing, it posts a LifecycleRunnable to run 500 ms later. If
 * needToLock is set by the next onStart and the lock is not globally unlocked, verification
 * starts. The disable_lock intent extra turns all of this off, and passLockForNextStop skips a
 * single stop.
 */
package fancy.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.lock.AppLockManager;

import fancy.lib.common.ui.activity.AppBaseActivity;

import antivirus.LifecycleRunnable;

import app.core2.Logger;

import presenter.Presenter;

public abstract class AppLockSecureBaseActivity<P extends Presenter> extends AppBaseActivity<P> {
    public static final Logger LOGGER = Logger.create(AppLockSecureBaseActivity.class);
    /**
     * Static, so it is shared by every subclass. It is updated to elapsedRealtime on each enabled
     * onStart, even when no check follows.
     */
    public static long lastUnlockTime = 0L;
    public static boolean isUnlockedGlobally = false;
    public boolean needToLock = false;
    public boolean passLockForNextStop = false;
    public boolean lockDisabled = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            lockDisabled = intent.getBooleanExtra("disable_lock", false);
        }
        // lockDisabled is read from the intent first, so a disabled activity ignores any saved
        // flag.
        if (bundle != null && !this.lockDisabled) {
            // The saved flag is restored, so a pending lock survives after the
            // activity is recreated.
            this.needToLock = bundle.getBoolean("NEED_TO_LOCK", false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (!this.lockDisabled) {
            bundle.putBoolean("NEED_TO_LOCK", this.needToLock);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.lockDisabled) {
            return;
        }
        lastUnlockTime = SystemClock.elapsedRealtime();
        LOGGER.debug("onStart, class: " + getClass());
        if (!isUnlockedGlobally && this.needToLock) {
            // needToLock stays true here. It is cleared only on a start where isUnlockedGlobally
            // is already true, so every start without that repeats the check.
            AppLockManager.startLockVerification(this, 4, null, false, false, false);
        }
        if (isUnlockedGlobally && this.needToLock) {
            this.needToLock = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.lockDisabled) {
            return;
        }
        LOGGER.debug("onStop, class: " + getClass());
        if (isFinishing()) {
            return;
        }
        if (this.passLockForNextStop) {
            // One-shot: the skip is spent on this stop, so the following stop schedules the lock
            // again.
            this.passLockForNextStop = false;
            LOGGER.debug("mPassLockForNextStop is true, don't lock");
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new LifecycleRunnable(this, 3), 500L);
    }
}
