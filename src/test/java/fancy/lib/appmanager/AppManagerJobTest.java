package fancy.lib.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.appmanager.ui.AppListFragment;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancybattery.clean.security.phonemaster.R;

/** App manager: installed user apps are listed per sort tab, and the chosen ones are uninstalled. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {
    private static final long DAY = 24L * 3600 * 1000;

    private static void install(Application app, String pkg, String label, long installTime, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        if (system) {
            info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> titles(AppListFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object app : fragment.adapter.displayedApps) {
            names.add(((app.identity.PackageIdentity) app).title);
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void userAppsAreSortedPerTabAndTheChosenOneIsUninstalled() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        install(app, "com.example.zebra", "Zebra", now - 5 * DAY, false);
        install(app, "com.example.alpha", "Alpha", now - 10 * DAY, false);
        install(app, "com.example.mango", "Mango", now - 20 * DAY, false);
        install(app, "com.example.system", "Settings Core", now - 40 * DAY, true);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().get();

        long deadline = System.currentTimeMillis() + 10000;
        AppListFragment byName = activity.tabAdapter.findFragmentByPosition(0);
        while (byName == null || byName.adapter == null || byName.adapter.getItemCount() < 3) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            byName = activity.tabAdapter.findFragmentByPosition(0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView nameList = byName.getView().findViewById(R.id.rv_apps_list);
        // The system app is left out; the name tab sorts A to Z and shows the rows from the top.
        assertEquals(List.of("Alpha", "Mango", "Zebra"), titles(byName));
        assertEquals(titles(byName).subList(0, nameList.getChildCount()), names(nameList));

        // Nothing chosen: uninstall stays off.
        assertFalse(activity.findViewById(R.id.btn_uninstall).isEnabled());
        View mangoRow = null;
        for (int i = 0; i < nameList.getChildCount(); i++) {
            View row = nameList.getChildAt(i);
            if ("Mango".contentEquals(((TextView) row.findViewById(R.id.tv_app_name)).getText())) {
                mangoRow = row;
            }
        }
        assertNotNull(mangoRow);
        mangoRow.findViewById(R.id.cb_app_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_uninstall).isEnabled());

        activity.findViewById(R.id.btn_uninstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(uninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.example.mango", uninstall.intent.getDataString());
    }
}
