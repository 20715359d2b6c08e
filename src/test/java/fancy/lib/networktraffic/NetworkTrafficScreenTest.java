/*
 * Feeds fixed per-app traffic records into a shadow NetworkStatsManager, installs fake packages
 * whose uids match those records, allows usage access and opens the network traffic activity. The
 * activity first shows its preparing view. waitForTwoApps advances the main looper until the scan
 * is marked complete and two rows are laid out. The tests then read the totals, row labels and
 * byte texts, or draw a row's usage bar to a bitmap and sample its pixels. setUp and tearDown
 * reset the shadow's records and the repository's static instance, so traffic does not carry from
 * one test to the next.
 */
package fancy.lib.networktraffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancybattery.clean.security.phonemaster.R;
import netstats.NetworkStatsRepository;
import netstats.ShadowNetworkStatsManager;

/**
 * Network traffic screen: with usage access, after the scan animation this month's mobile and
 * Wi-Fi totals show (a tall screen, so that every row is laid out) and the apps are listed, the biggest user first; this app is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp",
        shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class NetworkTrafficScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Registers the shadow service and empties its records before any test adds traffic.
        ShadowNetworkStatsManager.publishService();
        ShadowNetworkStatsManager.reset();
        NetworkStatsRepository.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ShadowNetworkStatsManager.reset();
        NetworkStatsRepository.instance = null;
    }

    // Installs the package and maps the uid to it, so a traffic record for that uid resolves to
    // this package and shows the label as its name.
    private void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    @Test
    public void thisMonthsTrafficIsTotalledAndTheAppsAreListed() {
        // Allows the usage-stats op for this app's own uid, so the grant-usage view stays hidden
        // and the scan runs.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install("com.example.video", 10100, "Video");
        install("com.example.news", 10101, "News");
        // This app gets uid 10102 and traffic of its own, which must count in the totals but not
        // appear in the list.
        install(app.getPackageName(), 10102, "Self");
        long now = System.currentTimeMillis();
        // Type 0 is mobile, type 1 Wi-Fi; all of it today, so inside "this month".
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, now - 1000, 2000, 1000);
        // The last two byte counts of each record add up to the app's usage: mobile is 3000 for
        // Video, 1000 for News and 7000 for this app; Wi-Fi is 4000 for Video and 10000 for News.
        ShadowNetworkStatsManager.addAppTraffic(1, 10100, now - 1000, 3000, 1000);
        ShadowNetworkStatsManager.addAppTraffic(0, 10101, now - 1000, 500, 500);
        ShadowNetworkStatsManager.addAppTraffic(1, 10101, now - 1000, 9000, 1000);
        ShadowNetworkStatsManager.addAppTraffic(0, 10102, now - 1000, 7000, 0);

        NetworkTrafficMainActivity activity = Robolectric.buildActivity(NetworkTrafficMainActivity.class,
                new Intent(app, NetworkTrafficMainActivity.class)).setup().get();
        assertEquals(View.GONE, activity.grantUsageView.getVisibility());
        assertEquals(View.VISIBLE, activity.preparingView.getVisibility());
        RecyclerView list = activity.appsRecyclerView;
        // The result arrives asynchronously, so the checks wait until two rows are shown.
        waitForTwoApps(activity);

        assertEquals(View.GONE, activity.preparingView.getVisibility());
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // Three packages have traffic but there are only two rows: this app is left out.
        assertEquals(2, list.getChildCount());
        // Both kinds together (the default order): News used 11000 bytes, Video 7000.
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Video", ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        // The totals are the whole device's: this app's 7000 mobile bytes count there.
        assertEquals("10.7 KB", activity.mobileTotalText.getText().toString());
        // Worked: Wi-Fi 4000 + 10000 = 14000 bytes, 14000 / 1024 ≈ 13.67, shown as 13.7 KB; mobile
        // 3000 + 1000 + 7000 = 11000 bytes, ≈ 10.74, shown as 10.7 KB.
        assertEquals("13.7 KB", activity.wifiTotalText.getText().toString());
        assertEquals(app.getString(R.string.both_types), activity.sortByText.getText().toString());

        // The Wi-Fi list shows each app's Wi-Fi bytes: News 10000, Video 4000.
        activity.applySortType(0, true);
        // Sort type 0 above selects the Wi-Fi list, although type 0 means mobile in the traffic
        // records; idle lets the rows rebind.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wifi), activity.sortByText.getText().toString());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString();
            String used = ((TextView) list.getChildAt(i).findViewById(R.id.tv_used_bytes)).getText().toString();
            // 10000 / 1024 ≈ 9.77, shown as 9.8 KB; 4000 / 1024 ≈ 3.91, shown as 3.9 KB. Rows are
            // matched by name because the order is not checked for this sort.
            assertEquals(name.equals("News") ? "9.8 KB" : "3.9 KB", used);
        }
    }

    // NATIVE graphics mode makes View.draw fill a real bitmap, which the pixel checks need.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachAppsUsageBarShowsWifiAndMobileInTheirOwnColours() {
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install("com.example.video", 10100, "Video");
        install("com.example.news", 10101, "News");
        long now = System.currentTimeMillis();
        // Video used mobile data only; News as much Wi-Fi as mobile data.
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, now - 1000, 2000, 1000);
        // News ends with 5000 mobile and 5000 Wi-Fi bytes; Video with 3000 mobile bytes only.
        ShadowNetworkStatsManager.addAppTraffic(0, 10101, now - 1000, 4000, 1000);
        ShadowNetworkStatsManager.addAppTraffic(1, 10101, now - 1000, 4000, 1000);

        NetworkTrafficMainActivity activity = Robolectric.buildActivity(NetworkTrafficMainActivity.class,
                new Intent(app, NetworkTrafficMainActivity.class)).setup().get();
        RecyclerView list = activity.appsRecyclerView;
        waitForTwoApps(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // Expected colours are read from resources rather than written as numbers.
        int wifiColor = ContextCompat.getColor(app, R.color.colorPrimary);
        int mobileColor = ContextCompat.getColor(app, R.color.mobile);

        // Both kinds (the default): News's bar is half Wi-Fi, half mobile; Video's all mobile.
        Bitmap news = draw(list.getChildAt(0).findViewById(R.id.v_usage_bar));
        // Points a quarter and three quarters across fall in the two halves of News's bar: Wi-Fi
        // on the left, mobile on the right. Hex strings make a mismatch readable.
        assertEquals(Integer.toHexString(wifiColor), Integer.toHexString(news.getPixel(news.getWidth() / 4, news.getHeight() / 4)));
        assertEquals(Integer.toHexString(mobileColor), Integer.toHexString(news.getPixel(news.getWidth() * 3 / 4, news.getHeight() / 4)));
        Bitmap video = draw(list.getChildAt(1).findViewById(R.id.v_usage_bar));
        // A tenth across lies near the start of Video's bar, which is all mobile.
        assertEquals(Integer.toHexString(mobileColor), Integer.toHexString(video.getPixel(video.getWidth() / 10, video.getHeight() / 4)));
    }

    /** The result is held back until the scan animation has run for its minimum time. */
    private static void waitForTwoApps(NetworkTrafficMainActivity activity) {
        RecyclerView list = activity.appsRecyclerView;
        // At most 200 rounds, each advancing 100 ms of looper time and sleeping 5 ms of real time
        // for background work, so up to 20 s of simulated time. It never fails by itself; the
        // assertions after it do.
        for (int t = 0; t < 200 && !(activity.isScanComplete && list.getChildCount() == 2); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
    }

        private static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size, so the view must already be laid out with a
        // non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
