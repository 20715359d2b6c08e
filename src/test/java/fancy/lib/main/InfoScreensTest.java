package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.AppShareActivity;
import fancy.lib.main.ui.activity.PrivacyActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The drawer's share, privacy and about screens do their actions. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Half a second of looper time lets posted work and short animations finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Opens the main screen, clears what its launch started, then taps a drawer item. It returns
     * what the tap started, or null if nothing was started.
     */
    private static Intent fromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(item).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheStoreLinkTurnsTheRatePromptOffAndCloses() {
        // The last junk clean freed 1.5 KB: the sent text tells it, then a space and the link.
        context.getSharedPreferences("junk_clean", 0).edit().putLong("last_clean_junk_size", 1536).apply();
        AppShareActivity share = Robolectric.buildActivity(AppShareActivity.class, fromDrawer(R.id.tv_nav_share)).setup().get();
        idle();
        AppShareActivity.AppShareDialogFragment dialog = (AppShareActivity.AppShareDialogFragment)
                share.getSupportFragmentManager().findFragmentByTag("AppShareDialogFragment");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_share).performClick();
        idle();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(context.getPackageName()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(context.getString(R.string.desc_share_text, "1.5 KB") + " https://"));
        // Sharing switches the rate prompt off for good.
        assertTrue(context.getSharedPreferences("main", 0).getBoolean("rate_never_show", false));
        assertTrue("the host closes with its dialog", share.isFinishing());
    }

    @Test
    public void privacyKeepsTheDataSwitchAndOpensThePolicyPage() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, fromDrawer(R.id.tv_nav_privacy)).setup().get();
        // Row 3 is the data collection switch: tapping it stores false.
        SettingsTest.findRow(privacy.findViewById(R.id.tl_list), 3).performClick();
        idle();
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("is_collect_user_data_allowed", true));
        // The list is rebuilt from the stored value.
        assertFalse(((com.welvelix.common.ui.torvetor.ThinkToggleListItem)
                SettingsTest.findRow(privacy.findViewById(R.id.tl_list), 3)).getToggleButtonStatus());

        // Row 1 opens the policy page.
        SettingsTest.findRow(privacy.findViewById(R.id.tl_list), 1).performClick();
        Intent policyIntent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policyIntent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, policyIntent).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // The page is loaded with query parameters for the language and the app version.
        assertTrue(url, url.contains("privacy_policy?lan=") && url.contains("&appv="));
    }

    @Test
    public void aboutLongPressOpensTheDeveloperScreenOnlyWhenItsDoorIsOpen() {
        // The door is closed explicitly, because the preference may be set from an earlier run.
        context.getSharedPreferences("main", 0).edit().putBoolean("developer_door_opened", false).apply();
        Intent intent = fromDrawer(R.id.tv_nav_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.findViewById(R.id.tv_copy_right).performLongClick();
        idle();
        assertNotNull("a closed door asks for a password",
                about.getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog"));
        assertFalse(about.isFinishing());

        context.getSharedPreferences("main", 0).edit().putBoolean("developer_door_opened", true).apply();
        // A new activity built from the same intent reads the door flag again.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        again.findViewById(R.id.tv_copy_right).performLongClick();
        assertEquals(DeveloperActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
