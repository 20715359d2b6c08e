package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welvelix.common.ui.view.dialpad.DialPadView;

import app.lock.DigestUtils;
import applockconfig.AppLockPreferences;
import crypto.CryptoUtils;
import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;
import fancy.lib.applock.ui.activity.ChooseLockPinActivity;
import fancy.lib.applock.ui.activity.SecurityQuestionActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Reset password: the security question is set from the settings, then the forgotten PIN is
 * replaced after the right answer; a wrong answer is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private Application context;

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.setPin(context, "2580");
    }

    @After
    public void tearDown() {
        AppLockTestSupport.resetSingletons();
    }

    @Test
    public void rightAnswerToSecurityQuestionLetsANewPinBeSet() {
        // Settings: "security question" row opens the question screen; an answer is saved.
        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class,
                new Intent(context, AppLockSettingsActivity.class)).setup().get();
        settings.findViewById(104).performClick();
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), ask.getComponent().getClassName());
        SecurityQuestionActivity question = Robolectric.buildActivity(SecurityQuestionActivity.class, ask).setup().get();
        String asked = question.questionTextView.getText().toString();
        // A blank answer is refused and the question screen stays open.
        question.answerEditText.setText("  ");
        question.findViewById(R.id.btn_save).performClick();
        assertFalse(question.isFinishing());
        // The answer is saved with spaces around it. Later, "rex" and "rex " both match, so the
        // comparison ignores case and surrounding spaces.
        question.answerEditText.setText(" Rex ");
        question.findViewById(R.id.btn_save).performClick();
        assertTrue(question.isFinishing());

        // The PIN lock screen's "forgot" opens the reset screen, which shows the question.
        AppLockResetPasswordActivity reset = Robolectric.buildActivity(AppLockResetPasswordActivity.class,
                new Intent(context, AppLockResetPasswordActivity.class)).setup().get();
        // The reset screen shows the same question text that was asked.
        assertEquals(asked, ((android.widget.TextView) reset.findViewById(R.id.tv_question)).getText().toString());
        reset.answerEditText.setText("Max");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertFalse(reset.isFinishing());
        // A wrong answer starts no other screen.
        assertNull(shadowOf(reset).getNextStartedActivity());

        reset.answerEditText.setText("rex");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertTrue(reset.isFinishing());
        Intent choose = shadowOf(reset).getNextStartedActivity();
        assertEquals(ChooseLockPinActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("to_reset", false));

        ChooseLockPinActivity pin = Robolectric.buildActivity(ChooseLockPinActivity.class, choose).setup().get();
        DialPadView pad = pin.findViewById(R.id.dialpad);
        // The new PIN is typed twice with the same digits.
        AppLockTestSupport.type(pad, "1357");
        AppLockTestSupport.press(pad, 100);
        AppLockTestSupport.type(pad, "1357");
        AppLockTestSupport.press(pad, 100);
        // Idling runs the posted finish and the save before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pin.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        // Only the new PIN verifies against the stored hash; the old one no longer does.
        assertTrue(DigestUtils.verify("1357", prefs.getString("pin_code_hash", null)));
        assertFalse(DigestUtils.verify("2580", prefs.getString("pin_code_hash", null)));
    }

    @Test
    public void answerTypedWithATrailingSpaceIsAccepted() {
        // The question is set directly, skipping the settings flow. The answer is stored encrypted
        // with DigestUtils.key.
        AppLockPreferences.getInstance(context).setSecurityQuestion("Pet?", CryptoUtils.encrypt(DigestUtils.key, "Rex"));
        AppLockResetPasswordActivity reset = Robolectric.buildActivity(AppLockResetPasswordActivity.class,
                new Intent(context, AppLockResetPasswordActivity.class)).setup().get();
        // A lower-case answer with a trailing space still matches "Rex".
        reset.answerEditText.setText("rex ");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertTrue(reset.isFinishing());
    }
}
