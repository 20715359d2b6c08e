package fancy.lib.recentapp;

import static org.junit.Assert.assertEquals;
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
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import app.recentapp.ui.RecentAppLaunchFragment;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancybattery.clean.security.phonemaster.R;

/** Recent apps, launches tab: today's launches are counted per app and listed. */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsLaunchesJobTest {

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns null when no launch fragment is attached, and the test then fails on the
     * dereference.
     */
    private static RecentAppLaunchFragment launchFragment(RecentAppMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentAppLaunchFragment) {
                return (RecentAppLaunchFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void todaysLaunchesAreCountedPerAppAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants usage-stats access to this app's uid and package so the launch loader reads
        // events.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install(app, "com.example.mail", "Mail");
        install(app, "com.example.maps", "Maps");

        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Events start at most 30 minutes back but never before midnight, so all of them count as
        // today. At 15:00 the base is 14:30; at 00:10 it is 00:05, half the time since midnight.
        long base = now - Math.min(30 * 60_000L, (now - day.getTimeInMillis()) / 2);
        // Thirteen slots are used (i reaches 13), so the last event lands at 13/20 of the span,
        // before now.
        long step = (now - base) / 20;
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Mail is opened three times, Maps twice; this app's own screen in between is left out of
        // the list, and a standby-bucket change (type 11) is skipped.
        String self = app.getPackageName();
        String[] order = {"com.example.mail", "com.example.maps", self, "com.example.mail", "com.example.maps", "com.example.mail"};
        // Starting at 1 keeps every event after base; each app is moved to the foreground and then
        // the background.
        int i = 1;
        for (String pkg : order) {
            shadowOf(usm).addEvent(pkg, base + step * i++, UsageEvents.Event.MOVE_TO_FOREGROUND);
            shadowOf(usm).addEvent(pkg, base + step * i++, UsageEvents.Event.MOVE_TO_BACKGROUND);
        }
        // Event type 11 comes after the final background event and must not be counted as a Maps
        // launch.
        shadowOf(usm).addEvent("com.example.maps", base + step * i, 11);

        RecentAppMainActivity activity = Robolectric.buildActivity(RecentAppMainActivity.class,
                new Intent(app, RecentAppMainActivity.class)).setup().get();
        RecentAppLaunchFragment fragment = launchFragment(activity);
        RecyclerView list = fragment.rootView.findViewById(R.id.rv_apps);
        // The loader runs on a pool thread and the rows are submitted 200 ms after the counts.
        for (int t = 0; t < 400 && list.getChildCount() < 2; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }

        assertEquals(2, list.getChildCount());
        assertEquals("Mail", rowText(list, 0, io.bidmachine.R.id.tv_app_name));
        assertEquals("3 launches", rowText(list, 0, R.id.tv_launch_time));
        assertEquals("Maps", rowText(list, 1, io.bidmachine.R.id.tv_app_name));
        assertEquals("2 launches", rowText(list, 1, R.id.tv_launch_time));
        // Both counters are 5, Mail's 3 plus Maps' 2; the foreground event of this app itself is
        // not counted.
        assertEquals("5", ((TextView) fragment.rootView.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals("5", ((TextView) fragment.rootView.findViewById(R.id.tv_fg_time)).getText().toString());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
