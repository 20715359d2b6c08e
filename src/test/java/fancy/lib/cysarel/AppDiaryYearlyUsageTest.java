package fancy.lib.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;

import app.core3.FeatureRouter;
import app.usage.ui.YearlyAppUsageFragment;
import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancybattery.clean.security.phonemaster.R;

/** App diary, yearly tab: the year's foreground time is summed per installed app, most used first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AppDiaryYearlyUsageTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * nonLocalizedLabel is the name shown in the app's row.
     */
    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Adds one usage bucket ending daysAgo days before now and spanning one day, with the given
     * foreground time in ms.
     */
    private static void used(UsageStatsManager usm, String pkg, long daysAgo, long time) {
        long end = System.currentTimeMillis() - daysAgo * DAY;
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(end - DAY).setLastTimeStamp(end)
                .setLastTimeUsed(end).setTotalTimeInForeground(time).build());
    }

    @Test
    public void theYearlyTabListsTheAppsByTheirTimeOverTheYear() {
        Application app = RuntimeEnvironment.getApplication();
        // With usage access allowed, the grant view stays hidden (checked below).
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install(app, "com.example.mail", "Mail");
        install(app, "com.example.maps", "Maps");
        install(app, "com.example.chat", "Chat");
        install(app, "com.example.idle", "Idle");
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        // Mail's two buckets add up; Idle was never in front; a bucket of more than a year ago and
        // an app no longer installed are left out.
        used(usm, "com.example.mail", 200, 3 * HOUR);
        // Mail: 3 h + 1 h 20 min = 4 h 20 min.
        used(usm, "com.example.mail", 10, HOUR + 20 * 60_000L);
        used(usm, "com.example.maps", 100, 2 * HOUR);
        used(usm, "com.example.chat", 1, 45 * 60_000L);
        used(usm, "com.example.chat", 400, 50 * HOUR);
        used(usm, "com.example.idle", 30, 0);
        used(usm, "com.example.gone", 30, 9 * HOUR);

        // The tools grid routes "app_diary" to the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature("app_diary", host, null));
        CysaRelActivity activity = Robolectric.buildActivity(CysaRelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        // Takes the yearly fragment from among the attached ones; if there are several, the last
        // match is used.
        YearlyAppUsageFragment yearly = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YearlyAppUsageFragment) {
                yearly = (YearlyAppUsageFragment) fragment;
            }
        }
        RecyclerView list = yearly.getView().findViewById(R.id.rv_apps);
        long end = System.currentTimeMillis() + 10000;
        // Idles until the summary row and three app rows are shown, or gives up after 10 s and
        // lets the asserts fail.
        while (list.getChildCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(View.GONE, activity.grantUsageView.getVisibility());
        // 4 h 20 min + 2 h + 45 min = 7 h 5 min. Idle (0 min), Chat's 400-day bucket and the
        // uninstalled app add nothing.
        assertEquals("7 h 5 min", text(list.getChildAt(0), R.id.tv_summary));
        List<String> rows = new ArrayList<>();
        // Row 0 is the summary, so app rows start at 1.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tv_number) + " " + text(row, io.bidmachine.R.id.tv_app_name)
                    + " " + text(row, R.id.tv_total_used_time));
        }
        assertEquals(List.of("1 Mail 4 h 20 min", "2 Maps 2 h 0 min", "3 Chat 45 min"), rows);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
