package fancy.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import app.applock.listener.ChooseLockPinFinishListener;
import app.applock.listener.LockPinBackspaceListener;
import app.applock.listener.LockPinClearListener;
import app.applock.listener.LockPinDialPadListener;
import app.applock.listener.LockPinTextWatcher;
import app.core2.Logger;
import app.ui.CellTheme;
import fancybattery.clean.security.phonemaster.R;
import presenter.Presenter;

/**
 * Sets a new PIN: the PIN is typed on the dial pad and continued with the check key (code 100),
 * then typed again to confirm. Stage 1 is the first entry (2 when resetting a forgotten
 * password), 3 the confirmation and 4 a new first entry after a mismatch.
 */
public class ChooseLockPinActivity extends AppLockSecureBaseActivity<Presenter> {
    public static final Logger LOG = Logger.create(ChooseLockPinActivity.class);
    public static final int MIN_PIN_LENGTH = 4;
    /**
     * PINs of 4 to 16 digits are accepted, both ends included.
     */
    public static final int MAX_PIN_LENGTH = 16;

    public EditText pinEditText;
    public TextView hintTextView;
    /**
     * Current stage, 1 to 4, always changed through setStage.
     */
    public int lockMode = 1;
    public String firstPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pin);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_set_pin);
        configure.setBackClickListener(new ChooseLockPinFinishListener(this));
        configure.apply();
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        pinEditText = (EditText) findViewById(R.id.passwordEntry);
        pinEditText.addTextChangedListener(new LockPinTextWatcher(this));
        DialPadView dialPadView = (DialPadView) findViewById(R.id.dialpad);
        DialPadView.Key leftKey = new DialPadView.Key();
        leftKey.code = -1;
        DialPadView.Key continueKey = new DialPadView.Key();
        continueKey.iconResId = R.drawable.ic_dialpad_checkmark;
        continueKey.iconTinted = true;
        // The listener takes code 100 as "continue".
        continueKey.code = 100;
        dialPadView.populate(CellTheme.fromContext(this), leftKey, continueKey, false);
        dialPadView.setOnDialPadListener(new LockPinDialPadListener(this));
        SharedPreferences sp = getSharedPreferences("app_lock", 0);
        dialPadView.setTactileFeedbackEnabled(sp == null || sp.getBoolean("vibration_feedback_enabled", true));
        ImageButton removeButton = (ImageButton) findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new LockPinBackspaceListener(this));
        removeButton.setOnLongClickListener(new LockPinClearListener(this));
        // The to_reset extra picks stage 2. Stages 1 and 2 show the same header.
        setStage(getIntent() != null && getIntent().getBooleanExtra("to_reset", false) ? 2 : 1);
    }

    /**
     * Null when the PIN can be used, else the message telling what is wrong with it.
     */
    public String validatePin(String pin) {
        // Length is checked before the characters, so "12a" reports too short, not an illegal
        // character, and an empty PIN reports too short.
        if (pin.length() < MIN_PIN_LENGTH) {
            return getString(R.string.lockpassword_passcode_too_short, MIN_PIN_LENGTH);
        }
        if (pin.length() > MAX_PIN_LENGTH) {
            return getString(R.string.lockpassword_passcode_too_long, MAX_PIN_LENGTH);
        }
        // A single non-digit, such as a letter or a space, rejects the whole PIN.
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                return getString(R.string.lockpassword_illegal_character);
            }
        }
        return null;
    }

    public void setStage(int stage) {
        lockMode = stage;
        switch (stage) {
            case 1:
            case 2:
                hintTextView.setText(R.string.lockpassword_choose_your_pin_header);
                break;
            case 3:
                hintTextView.setText(R.string.lockpassword_confirm_your_pin_header);
                break;
            // Stage 4, and any other value, shows the mismatch hint.
            default:
                hintTextView.setText(R.string.lockpassword_confirm_pins_dont_match);
                break;
        }
        // Every stage change empties the field, so each entry starts blank.
        pinEditText.setText("");
    }
}
