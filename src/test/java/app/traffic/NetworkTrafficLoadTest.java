package app.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.result.view.PagedResultView;
import app.scan3.PackageGroup;
import app.scan3.ScanStats;
import app.scan3.SizeRange;
import fancy.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import netstats.NetworkStatsRepository;
import netstats.ShadowNetworkStatsManager;
import pairs.Pair2;

/**
 * Network traffic: the apps are listed by their mobile and Wi-Fi data use over the chosen period,
 * without this app and system uids, with each use as a share of the largest one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class NetworkTrafficLoadTest {
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    private Context context;
    private final List<Pair2<List<SizeRange>, ScanStats>> results = new ArrayList<>();
    private int emptyShown;

    private final PagedResultView view = new PagedResultView() {
        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void showEmptyResult() {
            emptyShown++;
        }

        @Override
        public void showScanResult(Pair2<List<SizeRange>, ScanStats> result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        ShadowNetworkStatsManager.publishService();
        context = RuntimeEnvironment.getApplication();
        ShadowNetworkStatsManager.reset();
        NetworkStatsRepository.instance = null;
        install("com.example.video", 10100, "Video");
        install("com.example.news", 10101, "News");
        install(context.getPackageName(), 10102, "Self");
        install("android", 1000, "System");
    }

    @After
    public void tearDown() {
        ShadowNetworkStatsManager.reset();
        NetworkStatsRepository.instance = null;
    }

    private void install(String packageName, int uid, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.uid = uid;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    /** Asks the presenter for the period and idles the main looper until the result arrives. */
    private ScanStats load(NetworkTrafficMainPresenter presenter, int period) throws InterruptedException {
        int before = results.size();
        presenter.loadTraffic(period, 0);
        long end = System.currentTimeMillis() + 5000;
        while (results.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before + 1, results.size());
        return results.get(before).second;
    }

    private static PackageGroup group(ScanStats stats, String packageName) {
        for (Object o : stats.results) {
            PackageGroup group = (PackageGroup) o;
            if (group.packageNames.contains(packageName)) {
                return group;
            }
        }
        return null;
    }

    @Test
    public void appsAreListedByMobileAndWifiUseOfTheLast30Days() throws Exception {
        long now = System.currentTimeMillis();
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, now - HOUR, 2000, 1000);
        ShadowNetworkStatsManager.addAppTraffic(1, 10100, now - 3 * DAY, 800, 200);
        ShadowNetworkStatsManager.addAppTraffic(0, 10101, now - 2 * DAY, 700, 300);
        ShadowNetworkStatsManager.addAppTraffic(1, 10101, now - HOUR, 3000, 1000);
        // This app and a system uid use data too, but are not listed.
        ShadowNetworkStatsManager.addAppTraffic(0, 10102, now - HOUR, 9000, 9000);
        ShadowNetworkStatsManager.addAppTraffic(1, 1000, now - HOUR, 9000, 9000);

        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.takeView(view);
        ScanStats stats = load(presenter, 1);

        assertEquals(1, emptyShown);
        assertEquals(2, stats.results.size());
        PackageGroup video = group(stats, "com.example.video");
        PackageGroup news = group(stats, "com.example.news");
        assertNotNull(video);
        assertNotNull(news);
        assertEquals("Video", video.paths.get(0));
        assertEquals(1000, video.firstSeen);
        assertEquals(3000, video.lastSeen);
        assertEquals(4000, video.totalSize);
        assertEquals(4000, news.firstSeen);
        assertEquals(1000, news.lastSeen);
        // Shares of the largest Wi-Fi, mobile and total use.
        assertEquals(25, video.fileCount);
        assertEquals(100, news.fileCount);
        assertEquals(100, video.groupCount);
        assertEquals(33, news.groupCount);
        assertEquals(80, video.level);
        assertEquals(100, news.level);

        // One entry a day, the device's mobile and Wi-Fi bytes of that day, today last.
        List<SizeRange> days = results.get(0).first;
        assertEquals(30, days.size());
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        assertEquals(startOfToday.getTimeInMillis(), days.get(29).time);
        long mobile = 0;
        long wifi = 0;
        for (SizeRange day : days) {
            mobile += day.mobileBytes;
            wifi += day.wifiBytes;
        }
        assertEquals(3000 + 1000 + 18000, mobile);
        assertEquals(1000 + 4000 + 18000, wifi);
    }

    @Test
    public void thePeriodBoundsTheTrafficCounted() throws Exception {
        long now = System.currentTimeMillis();
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        // Earlier today, whatever the time of day.
        long earlierToday = (startOfToday.getTimeInMillis() + now) / 2;
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, earlierToday, 100, 0);
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, now - 26 * HOUR, 1000, 0);
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, now - 40 * DAY, 10000, 0);

        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.takeView(view);
        // Today, by hour: only the last hours count.
        ScanStats today = load(presenter, 2);
        assertEquals(100, group(today, "com.example.video").lastSeen);
        assertEquals(24, results.get(0).first.size());
        // Last 30 days: traffic of 40 days ago is left out.
        ScanStats month = load(presenter, 1);
        assertEquals(1100, group(month, "com.example.video").lastSeen);
    }

    @Test
    public void aScanCutShortWhenTheViewIsRecreatedDoesNotBlockTheNext() throws Exception {
        ShadowNetworkStatsManager.addAppTraffic(0, 10100, System.currentTimeMillis() - HOUR, 2000, 1000);
        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.takeView(view);
        presenter.loadTraffic(1, 0);
        // The screen is recreated, e.g. on rotation, before the scan reports.
        presenter.detachView();
        presenter.takeView(view);
        assertEquals(3000, group(load(presenter, 1), "com.example.video").totalSize);
    }

    @Test
    public void aRequestDuringALoadIsDroppedAndNoTrafficListsNothing() throws Exception {
        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.takeView(view);
        presenter.loadTraffic(1, 0);
        assertTrue(presenter.isScanning);
        NetworkTrafficMainPresenter.ScanCallback first = presenter.scanCallback;
        Object firstTask = presenter.scanTask;
        presenter.loadTraffic(2, 0);
        assertEquals(firstTask, presenter.scanTask);

        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        assertEquals(first, presenter.scanCallback);
        ScanStats stats = results.get(0).second;
        assertEquals(0, stats.results.size());
        assertEquals(0, stats.elapsed);
        assertTrue(!presenter.isScanning);
    }
}
