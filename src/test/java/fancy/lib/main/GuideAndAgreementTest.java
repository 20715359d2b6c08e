package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AgreementActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The Samsung never-sleep tip of the main screen and the guide it leaves over Samsung's settings;
 * the agreement screen (nothing in this version sends it: the first launch marks it agreed).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndAgreementTest {

    private static final String TIP = "SuggestSamsungNeverSleepDialogFragment";
    /**
     * SDK_INT is a static field that samsungWithSleepSettings overwrites. It is saved here so
     * restoreSdk can put it back for later tests.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    /** A Samsung phone on Android 13 whose battery settings can list never-sleeping apps. */
    private void samsungWithSleepSettings() {
        // The manufacturer and SDK must be set before the main screen opens, because the tip is
        // decided while it starts.
        ShadowBuild.setManufacturer("samsung");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.samsung.android.lool";
        info.activityInfo.name = "com.samsung.android.sm.ui.CheckableListActivity";
        // Registers an activity for the settings intent so that it resolves on this shadow package
        // manager.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY").setPackage("com.samsung.android.lool"), info);
    }

    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drops the activities started during launch, so later checks see only what the test
        // itself triggers.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void samsungTipOpensTheSleepSettingsAndLeavesTheGuideOverThem() {
        samsungWithSleepSettings();
        MainActivity main = openMain();
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TIP);
        assertNotNull("the tip shows on a Samsung phone", tip);

        tip.getDialog().findViewById(R.id.btn_enable).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY", settings.getAction());
        assertEquals(2, settings.getIntExtra("activity_type", 0));
        // The guide is started 600 ms after the settings screen, so it lands on top of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SamsungNeverSleepGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(TIP));

        SamsungNeverSleepGuideActivity guide = Robolectric.buildActivity(SamsungNeverSleepGuideActivity.class, guideIntent).setup().get();
        String text = ((TextView) guide.findViewById(R.id.tv_guide_desc)).getText().toString();
        assertEquals(context.getString(R.string.dialog_msg_samsung_never_sleep_guide, context.getString(R.string.app_name)), text);
        // Back is swallowed, so the guide can only be left through its button.
        guide.getOnBackPressedDispatcher().onBackPressed();
        assertFalse("back is swallowed", guide.isFinishing());
        guide.findViewById(R.id.btn_got_it).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void samsungTipShowsOnlyOnceAndOnlyOnSamsung() {
        samsungWithSleepSettings();
        // The settings still resolve here. Only the manufacturer keeps the tip away.
        ShadowBuild.setManufacturer("Google");
        assertNull(openMain().getSupportFragmentManager().findFragmentByTag(TIP));

        // The check ignores letter case: "SAMSUNG" counts as well as "samsung".
        ShadowBuild.setManufacturer("SAMSUNG");
        MainActivity main = openMain();
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(TIP);
        tip.getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(TIP));
        assertNull("closing opens nothing", shadowOf(main).getNextStartedActivity());
        // Closing the tip still counts as one showing.
        assertEquals(1, context.getSharedPreferences("main", 0).getInt("has_shown_samsung_never_sleep_times", 0));

        // After one showing the tip does not come back.
        assertNull(openMain().getSupportFragmentManager().findFragmentByTag(TIP));
    }

    @Test
    public void agreementLinksThePolicyAndAcceptingStoresTheFlag() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                new Intent(context, AgreementActivity.class)).setup().get();
        TextView policy = agreement.findViewById(R.id.tv_agree_to_privacy_policy);
        assertEquals("Continue to agree privacy policy", policy.getText().toString());
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        Spanned text = (Spanned) policy.getText();
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());

        // The flag defaults to false until the agree button is pressed.
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("is_agreement_agreed", false));
        agreement.findViewById(R.id.btn_agree).performClick();
        assertTrue(context.getSharedPreferences("main", 0).getBoolean("is_agreement_agreed", false));
        assertTrue(agreement.isFinishing());
    }
}
