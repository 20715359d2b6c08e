package fancy.lib.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notification settings: each toggle shows its stored value, and flipping it is kept. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search for a ThinkToggleListItem with the given id. Returns null when there is
     * none.
     */
    private static ThinkToggleListItem findToggle(View root, int id) {
        if (root instanceof ThinkToggleListItem && root.getId() == id) {
            return (ThinkToggleListItem) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ThinkToggleListItem found = findToggle(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void togglesShowStoredValuesAndKeepChanges() {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Seeded before the screen opens so its first state comes from these values. The opposite
        // values tell the two rows apart.
        prefs.edit().putBoolean("remind_battery_info_enabled", true)
                .putBoolean("remind_app_install_enabled", false).apply();

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View alerts = activity.findViewById(R.id.tl_alerts);

        // 104 and 101 are the ids the screen gives the toggle rows in the alerts list. The asserts
        // below tie each to its key.
        ThinkToggleListItem battery = findToggle(alerts, 104);
        ThinkToggleListItem appInstall = findToggle(alerts, 101);
        assertTrue("battery alert shows its stored 'on'", battery.getToggleButtonStatus());
        assertFalse("app install alert shows its stored 'off'", appInstall.getToggleButtonStatus());

        // The user taps both rows: install turns on, battery turns off, and both are stored.
        appInstall.performClick();
        battery.performClick();
        // Idling lets any posted writes land before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("remind_app_install_enabled", false));
        assertFalse(prefs.getBoolean("remind_battery_info_enabled", true));

        // A new screen reads the kept values back.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        View alerts2 = again.findViewById(R.id.tl_alerts);
        assertTrue(findToggle(alerts2, 101).getToggleButtonStatus());
        assertFalse(findToggle(alerts2, 104).getToggleButtonStatus());
    }
}
