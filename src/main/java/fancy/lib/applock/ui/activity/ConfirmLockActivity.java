package fancy.lib.applock.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import app.core2.Logger;
import app.fingerprint2.FingerprintHelper;
import app.ui.scroll.DisplayUtils;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fingerprint.FingerprintController;
import presenter.Presenter;

/**
 * Base of the screens that ask for the app lock password before going on. The "purpose" extra
 * says what follows a correct password: 1 opens the app lock main screen, 4 unlocks the app lock
 * screens that asked again after being left.
 */
public abstract class ConfirmLockActivity extends AppBaseActivity<Presenter> {
    public static final Logger LOG = Logger.create(ConfirmLockActivity.class);
    public static final int PURPOSE_OPEN_APP_LOCK = 1;
    public static final int PURPOSE_UNLOCK_SECURE_SCREEN = 4;

    /**
     * 0 when the extra is missing. onConfirmSucceeded then neither opens a screen nor sets the
     * flag.
     */
    public int purpose;
    public String data;
    public boolean stopFingerprint;

    /**
     * Fingerprint identification result for this screen.
     */
    public static final class FingerprintCallback extends FingerprintHelper.FingerprintListener {
        public final ConfirmLockActivity activity;

        public FingerprintCallback(ConfirmLockActivity activity) {
            this.activity = activity;
        }
    }

    public abstract ViewGroup getFingerprintContainer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            purpose = intent.getIntExtra("purpose", 0);
            data = intent.getStringExtra("data");
            stopFingerprint = intent.getBooleanExtra("stop_fingerprint", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup fingerprintContainer = getFingerprintContainer();
        SharedPreferences sp = getSharedPreferences("app_lock", 0);
        boolean fingerprintEnabled = sp != null && sp.getBoolean("fingerprint_unlock_enabled", false);
        // Fingerprint unlock is offered only when it is switched on and the device supports it.
        if (fingerprintEnabled && FingerprintController.getInstance(this).isSupported()) {
            if (fingerprintContainer != null) {
                // 0 is View.VISIBLE.
                fingerprintContainer.setVisibility(0);
            }
            LOG.debug("Fingerprint startIdentify");
            FingerprintController.getInstance(this).startIdentify(new FingerprintCallback(this));
        } else if (fingerprintContainer != null) {
            // 8 is View.GONE, so the container takes no space when fingerprint unlock is not
            // offered.
            fingerprintContainer.setVisibility(8);
        }
    }

    @Override
    public void onPause() {
        // Identification is cancelled on every pause and started again in onResume, so the sensor
        // is not listened to while the screen is hidden.
        FingerprintController.getInstance(this).cancelIdentify();
        super.onPause();
    }

    /**
     * Called by the subclass when the right password was entered.
     */
    public void onConfirmSucceeded() {
        LOG.debug("onConfirmSucceeded, purpose: " + purpose);
        if (purpose == PURPOSE_OPEN_APP_LOCK) {
            startActivity(new Intent(this, AppLockMainActivity.class));
        } else if (purpose == PURPOSE_UNLOCK_SECURE_SCREEN) {
            // A static field, so it is read by every AppLockSecureBaseActivity rather than by one
            // instance.
            AppLockSecureBaseActivity.isUnlockedGlobally = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving without the password must not uncover the locked screen below, so Back goes to
        // the home screen instead.
        if (purpose == PURPOSE_UNLOCK_SECURE_SCREEN) {
            DisplayUtils.goToHome(this);
            finish();
            return;
        }
        super.onBackPressed();
    }
}
