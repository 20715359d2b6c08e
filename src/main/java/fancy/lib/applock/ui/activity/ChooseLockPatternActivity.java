package fancy.lib.applock.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.core2.Logger;
import app.lock.DigestUtils;
import applockconfig.AppLockPreferences;
import fancy.lib.applock.ui.view.PatternLockViewFixed;
import fancy.lib.applock.ui.view.PatternStateListener;
import fancybattery.clean.security.phonemaster.R;
import presenter.Presenter;

/**
 * Sets a new unlock pattern: the user draws it (at least 4 dots), draws it again to confirm and
 * then taps Confirm. The pattern is stored as a hash and the lock type becomes pattern (1).
 */
public class ChooseLockPatternActivity extends AppLockSecureBaseActivity<Presenter> {
    public static final Logger LOG = Logger.create(ChooseLockPatternActivity.class);
    public static final int MIN_PATTERN_DOTS = 4;
    public static final int STAGE_DRAW = 1;
    public static final int STAGE_CONFIRM = 2;
    /**
     * Both drawings matched, and only at this stage is Confirm enabled.
     */
    public static final int STAGE_CONFIRMED = 3;

    public TextView headerText;
    public PatternLockViewFixed patternView;
    public Button confirmButton;
    /**
     * Moves forward 1 → 2 → 3, or back to 1 when the confirming drawing differs.
     */
    public int stage = STAGE_DRAW;
    /**
     * The first drawing as its string of dot ids. It is held until it is confirmed or a mismatch
     * clears it.
     */
    public String firstPattern;
    /**
     * The confirmed pattern, set once both drawings match.
     */
    public String pattern;

    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    public final PatternStateListener patternListener = new PatternStateListener() {
        @Override
        public void onPatternStart() {
            // A new stroke cancels a pending delayed clear, which would otherwise wipe the dots
            // being drawn.
            patternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternProgress() {
        }

        @Override
        public void onPatternComplete(ArrayList drawn) {
            onPatternDrawn(drawn);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pattern);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_set_pattern);
        configure.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configure.apply();
        headerText = (TextView) findViewById(R.id.tv_header);
        patternView = (PatternLockViewFixed) findViewById(R.id.pattern_lock_view);
        patternView.patternListeners.add(patternListener);
        SharedPreferences sp = getSharedPreferences("app_lock", 0);
        patternView.setTactileFeedbackEnabled(sp == null || sp.getBoolean("vibration_feedback_enabled", true));
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only at stage 3, when pattern is set. This check keeps a
                // stray click from storing nothing.
                if (pattern == null) {
                    return;
                }
                LOG.info("Success to set Lock Pattern.", null);
                completePatternSetup(pattern);
            }
        });
        setStage(STAGE_DRAW);
    }

    public void setStage(int newStage) {
        stage = newStage;
        switch (newStage) {
            case STAGE_DRAW:
                headerText.setText(R.string.lockpattern_recording_intro_header);
                confirmButton.setEnabled(false);
                break;
            case STAGE_CONFIRM:
                headerText.setText(R.string.lockpattern_need_to_confirm);
                confirmButton.setEnabled(false);
                break;
            default:
                headerText.setText(R.string.lockpattern_pattern_confirmed_header);
                confirmButton.setEnabled(true);
                break;
        }
    }

    /**
     * A too short first drawing is refused; a second drawing that differs from the first starts
     * over.
     */
    public void onPatternDrawn(ArrayList drawn) {
        String drawnPattern = PatternLockViewFixed.patternToString(patternView, drawn);
        // Drawings made after confirmation (stage 3) match neither branch, so they are ignored and
        // the confirmed pattern stays.
        if (stage == STAGE_DRAW) {
            if (drawn.size() < MIN_PATTERN_DOTS) {
                headerText.setText(getString(R.string.lockpattern_recording_incorrect_too_short, MIN_PATTERN_DOTS));
                patternView.setViewMode(PatternLockViewFixed.VIEW_MODE_WRONG);
                // The refused dots stay red for one second. onPatternStart drops this clear if a
                // new stroke begins sooner.
                patternView.postDelayed(clearPatternRunnable, 1000);
                return;
            }
            firstPattern = drawnPattern;
            // The accepted first drawing is cleared at once, so the grid is empty for the
            // confirmation.
            patternView.clearPattern();
            setStage(STAGE_CONFIRM);
        } else if (stage == STAGE_CONFIRM) {
            if (drawnPattern.equals(firstPattern)) {
                pattern = drawnPattern;
                patternView.setViewMode(PatternLockViewFixed.VIEW_MODE_CORRECT);
                setStage(STAGE_CONFIRMED);
            } else {
                firstPattern = null;
                patternView.setViewMode(PatternLockViewFixed.VIEW_MODE_WRONG);
                patternView.postDelayed(clearPatternRunnable, 1000);
                setStage(STAGE_DRAW);
                // Set after setStage, because setStage writes the plain drawing header and would
                // hide the mismatch message.
                headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
            }
        }
    }

    public void completePatternSetup(String pattern) {
        onPatternChosen(pattern);
    }

    /**
     * Stores the pattern and makes pattern the lock type, then closes with RESULT_OK.
     */
    public void onPatternChosen(String pattern) {
        SharedPreferences sp = getSharedPreferences("app_lock", 0);
        // The lock type is written only when it is not already pattern. Missing preferences count
        // as pattern (1).
        if ((sp == null ? 1 : sp.getInt("lock_type", 1)) != 1) {
            AppLockPreferences.getInstance(this).setLockType(1);
        }
        // Only the digest of the dot-id string is stored.
        AppLockPreferences.getInstance(this).setLockPatternHash(DigestUtils.digest2(pattern));
        setResult(RESULT_OK);
        finish();
    }
}
