package fancy.lib.applock.business.selsano;

import android.app.Activity;
import android.os.Bundle;

import fingerprint.FingerprintController;

/**
 * Invisible activity that holds the fingerprint identification for the floating locking window,
 * which cannot run it itself. Without fingerprint support it closes at once.
 */
public class FingerprintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FingerprintController.getInstance(this).isSupported()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Any pause ends identification and closes the activity, so it never lingers behind.
        FingerprintController.getInstance(this).cancelIdentify();
        super.onPause();
        finish();
    }
}
