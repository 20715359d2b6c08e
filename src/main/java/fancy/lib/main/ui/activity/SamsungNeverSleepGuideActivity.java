/*
 * Shows a full-screen guide with transparent status and navigation bars. Its description inserts
 * the app name into a formatted string, and its "got it" button uses an le_2 listener. Back
 * presses that reach the dispatcher are swallowed by an enabled BackPressedCallback, so system
 * back does not close this screen.
 */
package fancy.lib.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.le_2;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

public class SamsungNeverSleepGuideActivity extends AppBaseActivity<Presenter> {

    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samsung_never_sleep_guide);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        TextView textView = findViewById(R.id.tv_guide_desc);
        // The app name fills the guide string's format argument.
        String desc = getResources().getString(R.string.dialog_msg_samsung_never_sleep_guide, getResources().getString(io.bidmachine.R.string.app_name));
        textView.setText(desc);
        Button button = findViewById(R.id.btn_got_it);
        button.setOnClickListener(new le_2(this, 1));
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }

}
