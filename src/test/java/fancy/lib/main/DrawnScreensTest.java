package fancy.lib.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.cleanup.InstalledAppScanner;
import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;
import app.core3.FeatureRouter;
import app.home.HomeFragment;
import fancy.battery.ui.activity.MainActivity;
import fancy.battery.ui.view.BubbleParticleView;
import fancybattery.clean.security.phonemaster.R;

/**
 * Screens drawn as a device draws them, frame by frame (decor view onto a bitmap): the lists with
 * their fast scroll bar, and Home with its rising bubbles while the battery charges.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Draws the whole decor view onto a bitmap of the window's size, so every view's onDraw runs
     * as on a device. The activity must be laid out first: a zero width or height makes
     * createBitmap throw.
     */
    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
    }

    /**
     * Opens a feature from a plain host activity, then builds whatever activity the router
     * started, using the very intent it sent so its extras arrive. It fails at once if the router
     * declines the feature.
     */
    private Activity route(String feature) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature(feature, host, null)); // as the tools grid does
        Intent next = shadowOf(host).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The rows fill in asynchronously. This polls up to 500 times, idling the main looper 20 ms
     * and sleeping 5 ms of real time on each pass: at most 10 s of looper time and about 2.5 s of
     * wall time.
     */
    private static void awaitRows(Activity activity, int id) throws InterruptedException {
        for (int t = 0; t < 500; t++) {
            RecyclerView list = activity.findViewById(id);
            if (list != null && list.getChildCount() > 0) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        throw new AssertionError("no rows");
    }

    @Test
    public void listsDrawWithTheirFastScrollBar() throws InterruptedException {
        // The scanner and size caches are singletons that outlive a test. Clearing them makes the
        // lists read the package manager again and find the camera package installed below.
        InstalledAppScanner.instance = null;
        PackageSizeCache.instance = null;
        PackageSizeStore.instance = null;
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.camera";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Camera";
        // A requested permission gives the permission manager a row for this package as well.
        info.requestedPermissions = new String[]{android.Manifest.permission.CAMERA};
        shadowOf(app.getPackageManager()).installPackage(info);

        Activity apps = route("app_manager");
        awaitRows(apps, R.id.rv_apps_list);
        draw(apps);
        Activity permissions = route("permission_manager");
        awaitRows(permissions, R.id.rv_apps);
        draw(permissions);
        RecyclerView list = permissions.findViewById(R.id.rv_apps);
        // The fast scroll bar is the list's vertical scroll bar, so it must be enabled.
        assertTrue(list.isVerticalScrollBarEnabled());
    }

    @Test
    public void homeDrawsItsBubblesWhileCharging() {
        // The broadcast is sticky and sent before MainActivity starts. Its battery receiver
        // therefore gets charging at 60 of 100 as soon as it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the home fragment time to attach and its bubble view time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        BubbleParticleView bubbles = home.primaryBatteryView.particleView;
        assertTrue(bubbles.running);
        assertNotNull(bubbles.bubbleBitmap);
        // The first frame starts the bubbles at the bottom, the next ones draw them rising.
        for (int frame = 0; frame < 5; frame++) {
            draw(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Every bubble must lie strictly inside the view after the frames, neither stuck at the
        // top nor left below the bottom.
        for (Object o : bubbles.particles) {
            int y = ((BubbleParticleView.Particle) o).y;
            assertTrue("bubble at " + y, y > 0 && y < bubbles.getHeight());
        }
    }
}
