package fancy.lib.applock.business.selsano;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core2.Logger;
import app.ui.scroll.DisplayUtils;
import fancy.lib.applock.ui.view.LockingView;

/**
 * Full-screen locking activity put over a locked app. Back leaves to the home screen, so the
 * locked app stays covered until the right password is entered.
 */
public class AppLockingActivity extends Activity {
    public static final Logger LOG = Logger.create(AppLockingActivity.class);
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_DISGUISE_LOCK_MODE = "disguise_lock_mode";

    /**
     * Package whose locking screen is up, or null when none is.
     */
    public static volatile String showingPackageName;

    public LockingView lockingView;
    public SelsaNoLockingCallback callback;
    public String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockingView = new LockingView(this);
        setContentView(lockingView);
        bind(getIntent());
        // Registered for the activity's whole life; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return the newest package.
        setIntent(intent);
        bind(intent);
    }

    public void bind(Intent intent) {
        packageName = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE_NAME);
        boolean disguiseLockMode = intent != null && intent.getBooleanExtra(EXTRA_DISGUISE_LOCK_MODE, false);
        // A new intent for another package reuses this activity and switches it over.
        showingPackageName = packageName;
        // A fresh callback per bind, so it always checks for the current package.
        callback = new SelsaNoLockingCallback(this, lockingView, packageName, new Runnable() {
            @Override
            public void run() {
                showingPackageName = null;
                finish();
            }
        });
        callback.applyConfig(disguiseLockMode);
        // A code typed for the previous package does not carry over.
        lockingView.passwordEntry.setText("");
        lockingView.patternLockView.clearPattern();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared only if it still names this package, since another locking screen may have set
        // it since.
        if (packageName != null && packageName.equals(showingPackageName)) {
            showingPackageName = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen rather than to the locked app.
        DisplayUtils.goToHome(this);
        showingPackageName = null;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSelsaNoEvent(SelsaNoEvents.DismissEvent event) {
        // A null package closes the screen whatever it shows.
        if (event.packageName == null || event.packageName.equals(packageName)) {
            LOG.debug("Dismiss locking screen of " + packageName);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFingerprintEvent(SelsaNoEvents.ReInitFingerprintEvent event) {
        // Fingerprint unlock is off on devices without it, so only the entry is cleared.
        lockingView.passwordEntry.setText("");
        lockingView.patternLockView.clearPattern();
    }
}
