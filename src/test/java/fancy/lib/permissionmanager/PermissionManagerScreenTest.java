package fancy.lib.permissionmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Permission manager, as FeatureRouter opens it: the apps page lists the installed apps that ask
 * for permissions with their sensitive count; the special-access page opens each system setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PermissionManagerScreenTest {

    private static void install(Application app, String pkg, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // No permissions are stored as null rather than an empty array, so the "not listed" case
        // sees a package that requests nothing at all.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Only children currently attached to the list are read, which is why the class sets a tall
     * screen that keeps every row laid out. A hidden TextView gives "-", so a hidden comment
     * differs from an empty one.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "-");
        }
        return texts;
    }

    @Test
    public void appsAreListedWithSensitiveCountsAndSpecialAccessOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.camera", "Camera",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        install(app, "com.example.notes", "Notes", Manifest.permission.INTERNET);
        // An app that asks for no permission at all is not listed.
        install(app, "com.example.plain", "Plain");

        PermissionManagerMainActivity activity = Robolectric.buildActivity(PermissionManagerMainActivity.class,
                new Intent(app, PermissionManagerMainActivity.class)).setup().get();
        RecyclerView apps = activity.findViewById(R.id.rv_apps);
        // Apps load off the main thread: up to 400 rounds of 20 ms looper time plus a 5 ms sleep,
        // stopping once both rows exist.
        for (int t = 0; t < 400 && apps.getChildCount() < 2; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
        assertEquals(List.of("Camera", "Notes"), texts(apps, R.id.tv_title));
        // Camera requests CAMERA and RECORD_AUDIO, which count as sensitive, while INTERNET does
        // not, giving 2. Notes has none, so its comment is hidden.
        assertEquals(List.of("2 sensitive permissions", "-"), texts(apps, R.id.tv_comment));

        TabLayout tabs = activity.findViewById(R.id.tl_tabs);
        // Tab 2 is the special-access page.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView special = activity.findViewById(R.id.rv_list);
        assertEquals(6, special.getChildCount());
        ShadowActivity shadow = shadowOf(activity);
        String[] actions = {"android.settings.action.MANAGE_WRITE_SETTINGS",
                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                "android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS",
                "android.settings.USAGE_ACCESS_SETTINGS"};
        for (int i = 0; i < actions.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked on its own, in list order.
            special.getChildAt(i).performClick();
            assertEquals(actions[i], shadow.getNextStartedActivity().getAction());
        }
    }

    @Test
    public void sensitivePermissionsTabListsTheAppsOfEachPermission() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.camera", "Camera",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        install(app, "com.example.chat", "Chat", Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);

        PermissionManagerMainActivity activity = Robolectric.buildActivity(PermissionManagerMainActivity.class,
                new Intent(app, PermissionManagerMainActivity.class)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        RecyclerView labels = null;
        // The tab's list is looked up again on every round because it may not exist right after
        // the tab is selected.
        for (int t = 0; t < 400 && (labels == null || labels.getChildCount() < 11); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            labels = activity.findViewById(R.id.listview);
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
        // All eleven permission groups in index order, each with the number of apps asking for it.
        assertEquals(11, labels.getChildCount());
        assertEquals("Camera", texts(labels, R.id.tv_title).get(3));
        // Camera (index 3) is requested by both apps. The two 1s come from RECORD_AUDIO and
        // READ_CONTACTS, one app each, and INTERNET belongs to no group.
        assertEquals(List.of("0", "0", "0", "2", "1", "0", "0", "0", "0", "1", "0"), texts(labels, R.id.tv_count));

        // Opening the camera group lists both apps; clicking one opens its permissions.
        labels.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding inserts the group's apps straight after its header, so they take rows 4 and 5.
        assertEquals(List.of("Camera", "Chat"), texts(labels, R.id.tv_title).subList(4, 6));
        // Row 5 is Chat, the second app of the expanded group.
        labels.getChildAt(5).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppPermissionsActivity.class.getName(), started.getComponent().getClassName());
    }
}
