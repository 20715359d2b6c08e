package fancy.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.applock.listener.ConfirmPatternCloseListener;
import app.applock.listener.ResetPasswordTitleBarListener;
import app.lock.AppLockManager;
import app.lock.DigestUtils;
import fancy.lib.applock.ui.view.PatternLockViewFixed;
import fancy.lib.applock.ui.view.PatternStateListener;
import fancybattery.clean.security.phonemaster.R;

/**
 * Asks for the stored unlock pattern; a wrong pattern is shown as wrong and cleared after a
 * second.
 */
public class ConfirmLockPatternActivity extends ConfirmLockActivity {
    public PatternLockViewFixed patternView;
    public TextView headerText;
    public ViewGroup fingerprintContainer;

    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pattern);
        List<TitleBar.ButtonItem> buttons = new ArrayList<>();
        // The forgot-password button is offered only when a security answer exists.
        if (AppLockManager.getInstance(this).hasSecurityAnswer()) {
            buttons.add(new TitleBar.ButtonItem(new TitleBar.Icon(R.drawable.ic_title_button_forgot), new TitleBar.Text(R.string.forgot_confirm), new ResetPasswordTitleBarListener(this)));
        }
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_app_lock);
        configure.titleBar.buttons = buttons;
        configure.setBackClickListener(new ConfirmPatternCloseListener(this));
        configure.apply();
        headerText = (TextView) findViewById(R.id.tv_header);
        patternView = (PatternLockViewFixed) findViewById(R.id.pattern_lock_view);
        SharedPreferences sp = getSharedPreferences("app_lock", 0);
        // Without preferences, the path is shown and vibration stays on.
        patternView.setInStealthMode(sp != null && sp.getBoolean("hide_pattern_path_enabled", false));
        patternView.setTactileFeedbackEnabled(sp == null || sp.getBoolean("vibration_feedback_enabled", true));
        patternView.patternListeners.add(new PatternStateListener() {
            @Override
            public void onPatternStart() {
                // Drops the pending clear, so a new attempt is not wiped a second into drawing it.
                patternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternProgress() {
            }

            @Override
            public void onPatternComplete(ArrayList pattern) {
                // The attempt takes the same dot-id string form that ChooseLockPatternActivity
                // digests when storing a pattern.
                String attempt = PatternLockViewFixed.patternToString(patternView, pattern);
                SharedPreferences preferences = getSharedPreferences("app_lock", 0);
                if (DigestUtils.verify(attempt, preferences == null ? null : preferences.getString("pattern_code_hash", null))) {
                    patternView.setViewMode(PatternLockViewFixed.VIEW_MODE_CORRECT);
                    onConfirmSucceeded();
                    // finish comes after onConfirmSucceeded, so the follow-up screen is started or
                    // the flag is set before this screen closes.
                    finish();
                } else {
                    patternView.setViewMode(PatternLockViewFixed.VIEW_MODE_WRONG);
                    headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
                    patternView.postDelayed(clearPatternRunnable, 1000);
                }
            }
        });
        // Looked up in onCreate, before onResume asks for it through getFingerprintContainer.
        fingerprintContainer = (ViewGroup) findViewById(R.id.rl_fingerprint_container);
    }

    @Override
    public ViewGroup getFingerprintContainer() {
        return fingerprintContainer;
    }
}
