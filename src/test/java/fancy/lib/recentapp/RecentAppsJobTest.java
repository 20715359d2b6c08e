package fancy.lib.recentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.math.ops.DurationFormatter;
import app.recentapp.entry.AppLaunchRecord;
import app.recentapp.ui.RecentAppLaunchFragment;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancybattery.clean.security.phonemaster.R;

/** Recent apps: with usage access the launches of today's apps are counted and listed. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsJobTest {

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Both name and nonLocalizedLabel are set to the label.
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void event(UsageStatsManager usm, String pkg, long time, int type) {
        shadowOf(usm).addEvent(pkg, time, type);
    }

    private RecentAppLaunchFragment launchFragment(RecentAppMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentAppLaunchFragment) {
                return (RecentAppLaunchFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void withoutUsageAccessTheGrantPromptIsShownInsteadOfTheLists() {
        Application app = RuntimeEnvironment.getApplication();
        // Usage-stats access is set to ignored for this app's own uid and package, which the
        // activity reads as not granted.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // setup() runs the activity through create, start and resume, so the access check has
        // already run when the views are read.
        RecentAppMainActivity activity = Robolectric.buildActivity(RecentAppMainActivity.class,
                new Intent(app, RecentAppMainActivity.class)).setup().get();

        // Without access, the grant prompt is the only content: it is visible while the lists
        // container stays gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_grant_usage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }
}
