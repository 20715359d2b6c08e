/*
 * Shows the intro screen for photo compression and ties its start button to storage permission.
 * onCreate sets up the title bar and button and requests permission on a fresh start; startScan
 * enables the button and onPermissionDenied closes the screen.
 */
package fancy.lib.jalrivia.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import ads3.AdPlacementProvider;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.BaseScanActivity;

import presenter.Presenter;

import fancybattery.clean.security.phonemaster.R;

import app.listener.ActionClickListener;
import app.listener.FinishClickListener;

public class JalriViaWelcomeActivity extends BaseScanActivity<Presenter> implements AdPlacementProvider {
    public static final int DEFAULT_INDEX;
    public Button startButton;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final int getScanType() {
        // Returns a string resource id, the same one used as the screen title in onCreate.
        return R.string.title_photo_compress;
    }

    @Override
    public final void startScan() {
        startButton.setEnabled(true);
    }

    @Override
    public final void onPermissionDenied() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compress_welcome);

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_photo_compress);
        configure.setBackClickListener(new FinishClickListener(this, 2));
        configure.apply();

        startButton = (Button) findViewById(R.id.btn_start);

        startButton.setOnClickListener(new ActionClickListener(this, 4));

        // A recreated activity skips the permission request, so the prompt appears only on first
        // creation.
        if (savedInstanceState != null) {
            return;
        }

        requestStoragePermission();
    }

    @Override
    public final void onInterstitialDismissed() {
    }

    /**
     * Both placement getters return null, and onInterstitialDismissed above does nothing.
     */
    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }
}
