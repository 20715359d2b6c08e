package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.DigestUtils;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.applock.ui.activity.InitAppLockActivity;
import fancy.lib.applock.ui.activity.InitLockPatternActivity;
import fancy.lib.applock.ui.view.PatternLockViewFixed;
import fancybattery.clean.security.phonemaster.R;

/**
 * First setup: the app list to lock, then a pattern drawn twice; a too-short pattern and a
 * mismatched confirmation are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {
    private Application context;

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.installApp(context, "com.example.notes", "Notes");
    }

    @After
    public void tearDown() {
        AppLockTestSupport.resetSingletons();
    }

    @Test
    public void firstSetupLocksChosenAppsWithPattern() {
        // The app lock tool opens setup while nothing is set.
        InitAppLockActivity init = Robolectric.buildActivity(InitAppLockActivity.class,
                new Intent(context, InitAppLockActivity.class)).setup().get();
        // Waits for the background app load and for the enable button.
        AppLockTestSupport.waitFor(() -> init.adapter.apps != null && init.enableButton.isEnabled());
        // 3 = the three apps installed in setUp.
        assertEquals(3, init.adapter.getItemCount());

        // Choose two apps by tapping them.
        RecyclerView list = init.findViewById(R.id.rv_apps);
        // Without a measured size no holders exist and the lookups below return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Indexes are looked up because the test does not fix the list order.
        int chat = indexOf(init, "com.example.chat");
        int bank = indexOf(init, "com.example.bank");
        list.findViewHolderForAdapterPosition(chat).itemView.performClick();
        list.findViewHolderForAdapterPosition(bank).itemView.performClick();
        // Each tap picks one app, so two taps give two picks.
        assertEquals(2, init.adapter.selected.size());

        init.enableButton.performClick();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(InitLockPatternActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<InitLockPatternActivity> controller =
                Robolectric.buildActivity(InitLockPatternActivity.class, next).setup();
        InitLockPatternActivity pattern = controller.get();
        PatternLockViewFixed view = pattern.findViewById(R.id.pattern_lock_view);
        // Square 900x900 view; the dot centres used by draw are taken from this layout.
        layout(view);

        // Three dots are too few: refused, still at the first drawing.
        AppLockTestSupport.draw(view, 0, 1, 2);
        // A 3-dot pattern keeps the first drawing stage; the hint names 4 as the minimum.
        assertEquals(InitLockPatternActivity.STAGE_DRAW, pattern.stage);
        assertEquals(context.getString(R.string.lockpattern_recording_incorrect_too_short, 4),
                pattern.headerText.getText().toString());

        // Four dots are accepted and move on to confirmation.
        AppLockTestSupport.draw(view, 0, 1, 2, 5);
        assertEquals(InitLockPatternActivity.STAGE_CONFIRM, pattern.stage);
        // A different confirmation starts over.
        AppLockTestSupport.draw(view, 0, 3, 6, 7);
        // A mismatched confirmation returns to the first drawing and disables confirm again.
        assertEquals(InitLockPatternActivity.STAGE_DRAW, pattern.stage);
        assertFalse(pattern.confirmButton.isEnabled());

        // Drawn twice: first as the new pattern, then as its confirmation.
        AppLockTestSupport.draw(view, 0, 1, 2, 5);
        AppLockTestSupport.draw(view, 0, 1, 2, 5);
        assertEquals(InitLockPatternActivity.STAGE_CONFIRMED, pattern.stage);
        pattern.confirmButton.performClick();
        AppLockTestSupport.waitFor(pattern::isFinishing);

        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        assertTrue(prefs.getBoolean("inited", false));
        // 1 for a pattern; the PIN test below expects 2.
        assertEquals(1, prefs.getInt("lock_type", 1));
        // The stored hash is of the dot ids joined: dots 0, 1, 2, 5 give "0125". The refused 0, 3,
        // 6, 7 ("0367") must not match.
        assertTrue(DigestUtils.verify("0125", prefs.getString("pattern_code_hash", null)));
        assertFalse(DigestUtils.verify("0367", prefs.getString("pattern_code_hash", null)));
        assertTrue(AppLockTestSupport.isLocked(context, "com.example.chat"));
        assertTrue(AppLockTestSupport.isLocked(context, "com.example.bank"));
        assertFalse(AppLockTestSupport.isLocked(context, "com.example.notes"));
        // Confirming also opens the main screen.
        Intent main = shadowOf(pattern).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(AppLockMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void pinChosenInSettingsRefusesShortAndMismatchedEntries() {
        // Settings opens the PIN screen to switch the lock to a PIN.
        fancy.lib.applock.ui.activity.ChooseLockPinActivity pin = Robolectric.buildActivity(
                fancy.lib.applock.ui.activity.ChooseLockPinActivity.class,
                new Intent(context, fancy.lib.applock.ui.activity.ChooseLockPinActivity.class)).setup().get();
        com.welvelix.common.ui.view.dialpad.DialPadView pad = pin.findViewById(R.id.dialpad);

        AppLockTestSupport.type(pad, "123");
        AppLockTestSupport.press(pad, 100);
        // Three digits are refused with the too-short hint, and lockMode stays 1.
        assertEquals(1, pin.lockMode);
        assertEquals(context.getString(R.string.lockpassword_passcode_too_short, 4), pin.hintTextView.getText().toString());

        // "123" plus "4" gives 1234, which is accepted; lockMode becomes 3.
        AppLockTestSupport.type(pad, "4");
        AppLockTestSupport.press(pad, 100);
        assertEquals(3, pin.lockMode);
        // A different second entry, 4321, gives lockMode 4 without finishing.
        AppLockTestSupport.type(pad, "4321");
        AppLockTestSupport.press(pad, 100);
        assertEquals(4, pin.lockMode);
        assertFalse(pin.isFinishing());

        // A new PIN entered twice the same way finishes the screen.
        AppLockTestSupport.type(pad, "9876");
        AppLockTestSupport.press(pad, 100);
        AppLockTestSupport.type(pad, "9876");
        AppLockTestSupport.press(pad, 100);
        assertTrue(pin.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        assertEquals(2, prefs.getInt("lock_type", 1));
        assertTrue(DigestUtils.verify("9876", prefs.getString("pin_code_hash", null)));
        // The first accepted but unconfirmed PIN, 1234, is not what gets stored.
        assertFalse(DigestUtils.verify("1234", prefs.getString("pin_code_hash", null)));
    }

    /**
     * Same 900x900 square size as the pattern view layout used in the first test.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
    }

    /**
     * Throws with the package name when the app is not in the list.
     */
    private static int indexOf(InitAppLockActivity activity, String packageName) {
        for (int i = 0; i < activity.adapter.apps.size(); i++) {
            if (((lockmodel.AppInfo) activity.adapter.apps.get(i)).packageName.equals(packageName)) {
                return i;
            }
        }
        throw new AssertionError(packageName);
    }
}
