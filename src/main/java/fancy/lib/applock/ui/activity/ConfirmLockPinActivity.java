/*
 * Confirms the user's app-lock PIN before letting them through. Dial-pad presses are turned into
 * text in pinEntry by dialPadListener, and each change reaches PinTextWatcher. The watcher checks
 * the text against the hash stored under "pin_code_hash" in the "app_lock" preferences and, on a
 * match, calls onConfirmSucceeded and finishes. A shared Handler schedules clearPinTask so that an
 * idle entry is wiped. onCreate must run before any key press, since it creates the handler and
 * looks up the pinEntry that both listeners use.
 */
package fancy.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.ConfirmLockPinFinishListener;
import app.applock.listener.ConfirmLockPinResetPasswordListener;
import app.applock.listener.PinBackspaceListener;
import app.applock.listener.PinClearLongClickListener;

import app.lock.AppLockManager;
import app.lock.DigestUtils;
import app.ui.CellTheme;

import java.util.ArrayList;
import java.util.List;

public class ConfirmLockPinActivity extends ConfirmLockActivity {
    public EditText pinEntry;
    /**
     * Any code other than 256 is appended as its decimal digits, e.g. "12" followed by key 3
     * becomes "123"; every setText here fires PinTextWatcher.
     */
    public final DialPadView.DialPadListener dialPadListener = new DialPadView.DialPadListener() {
        @Override
        public final void onKey(int keyCode) {
            ConfirmLockPinActivity confirmLockPinActivity;
            StringBuilder stringBuilder;
            // 256 is the code of the checkmark key, which clears the entry
            if (keyCode == 256) {
                confirmLockPinActivity = ConfirmLockPinActivity.this;
                confirmLockPinActivity.pinEntry.setText("");
                return;
            }
            confirmLockPinActivity = ConfirmLockPinActivity.this;
            String oldText = confirmLockPinActivity.pinEntry.getText().toString();
            confirmLockPinActivity = ConfirmLockPinActivity.this;
            stringBuilder = new StringBuilder(oldText);
            stringBuilder.append(keyCode);
            confirmLockPinActivity.pinEntry.setText(stringBuilder.toString());
        }
    };
    public Handler handler;
    /**
     * Emptying the entry also fires PinTextWatcher, which then resets lastPinLength to 0 because
     * the length is under four.
     */
    public final Runnable clearPinTask = new Runnable() {
        @Override
        public final void run() {
            ConfirmLockPinActivity.this.pinEntry.setText("");
        }
    };
    public ViewGroup fingerprintContainer;

    // Checks the PIN once it has at least 4 digits and clears it 2 seconds after the last change
    public final class PinTextWatcher implements TextWatcher {
        /**
         * Length of the entry at the previous change, used to spot deletions; it is reset to 0
         * whenever the entry is shorter than four characters.
         */
        public int lastPinLength;

        PinTextWatcher() {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Any pending clear is cancelled first, so the two-second delay restarts on every
            // change instead of running from an earlier edit.
            handler.removeCallbacks(clearPinTask);
            String text = pinEntry.getText().toString();
            if (text.length() < 4) {
                lastPinLength = 0;
            } else {
                handler.postDelayed(clearPinTask, 2000);
                // A shorter entry than last time is a deletion, e.g. going from 5 digits to 4: the
                // new length is recorded and no check is made, though the clear stays scheduled.
                if (text.length() < lastPinLength) {
                    lastPinLength = text.length();
                    return;
                }
                lastPinLength = text.length();
                SharedPreferences sharedPrefs = getSharedPreferences("app_lock", 0);
                // When the preferences object is null, null is passed as the stored hash to
                // DigestUtils.verify.
                if (DigestUtils.verify(text, sharedPrefs != null ? sharedPrefs.getString("pin_code_hash", null) : null)) {
                    // The clear is cancelled again so it cannot run against the finishing
                    // activity.
                    handler.removeCallbacks(clearPinTask);
                    onConfirmSucceeded();
                    finish();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pin);
        handler = new Handler();
        List<TitleBar.i_2> tiValues = new ArrayList<>();
        // The forgot-password title button is added only when AppLockManager reports a stored
        // security answer.
        if (AppLockManager.getInstance(this).hasSecurityAnswer()) {
            tiValues.add(new TitleBar.i_2(new TitleBar.b_2(R.drawable.ic_title_button_forgot), new TitleBar.e_2(R.string.forgot_confirm), new ConfirmLockPinResetPasswordListener(this)));
        }
        TitleBar.a_2 configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.d(R.string.title_app_lock);
        configure.this$0.f = tiValues;
        configure.b(true);
        configure.f(new ConfirmLockPinFinishListener(this));
        configure.a();
        pinEntry = (EditText) findViewById(R.id.passwordEntry);
        DialPadView dialPadView = (DialPadView) findViewById(R.id.dialpad);
        CellTheme fromContext = CellTheme.fromContext(this);
        // The key with code -1 and the tinted checkmark key with code 256 are passed to populate;
        // 256 is the code dialPadListener handles by emptying the entry.
        DialPadView.Key key = new DialPadView.Key();
        key.code = -1;
        DialPadView.Key key2 = new DialPadView.Key();
        key2.iconResId = R.drawable.ic_dialpad_checkmark;
        key2.iconTinted = true;
        key2.code = 256;
        SharedPreferences sharedPrefs = getSharedPreferences("app_lock", 0);
        // The "random_password_keyboard_enabled" flag, false when unset or when preferences are
        // null, is passed straight to populate.
        dialPadView.populate(fromContext, key, key2, sharedPrefs == null ? false : sharedPrefs.getBoolean("random_password_keyboard_enabled", false));
        dialPadView.setOnDialPadListener(dialPadListener);
        SharedPreferences sharedPrefs2 = getSharedPreferences("app_lock", 0);
        // Tactile feedback defaults to on when the preference is unset or the preferences object
        // is null.
        dialPadView.setTactileFeedbackEnabled(sharedPrefs2 == null ? true : sharedPrefs2.getBoolean("vibration_feedback_enabled", true));
        pinEntry.addTextChangedListener(new PinTextWatcher());
        ImageButton btnRemove = (ImageButton) findViewById(R.id.btn_remove);
        // Backspace on click and the long-press action are both handled by listener classes that
        // receive this activity.
        btnRemove.setOnClickListener(new PinBackspaceListener(this));
        btnRemove.setOnLongClickListener(new PinClearLongClickListener(this));
        fingerprintContainer = (ViewGroup) findViewById(R.id.rl_fingerprint_container);
    }

    /**
     * Returns the container looked up in onCreate, which is null before onCreate has run.
     */
    @Override
    public final ViewGroup getFingerprintContainer() {
        return fingerprintContainer;
    }
}
