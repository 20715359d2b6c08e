package fancy.battery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Starts the program as a user would: the application, then the launcher activity, then each
 * activity that the screen on top starts by itself, until none is started. Prints each screen it
 * reaches and saves a PNG of it under target/screens/. Not a test of its own (run by {@link Start}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    static final String LAUNCHER = "fancy.lib.main.ui.activity.LandingActivity";
    /**
     * Upper bound on the screens followed, so screens that start each other in a cycle still end
     * the run.
     */
    static final int MOST_SCREENS = 8;
    /** Screens that wait for the user: the button a user taps there to go on (id name). */
    static final Map<String, String> TAPS = Collections.singletonMap(
            "fancy.lib.main.ui.activity.InitEngineActivity", "btn_start");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        assertTrue("fancy.battery.MainApplication is not in the build yet (see README: files left out)",
                app.getClass().getName().equals("fancy.battery.MainApplication"));
        Class<?> launcher;
        try {
            launcher = Class.forName(LAUNCHER);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(LAUNCHER + " is not in the build yet", e);
        }
        // The device's battery state, as the system broadcasts it (sticky): 80%, unplugged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100).putExtra("plugged", 0));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Every launched activity stays here, since an earlier screen can still start the next
        // one.
        List<Activity> open = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, launcher));
        for (int i = 1; intent != null && i <= MOST_SCREENS; i++) {
            Activity activity = launch(intent);
            open.add(activity);
            // Runs main-thread tasks posted up to 5 seconds ahead, so delayed work, such as a
            // timed start of the next screen, happens before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            String name = activity.getClass().getName();
            // For example 01-LandingActivity.png; the two-digit index keeps the files in launch
            // order.
            File png = new File(dir, String.format("%02d-%s.png", i, activity.getClass().getSimpleName()));
            save(activity, png);
            System.out.println("screen " + i + ": " + name + (activity.isFinishing() ? " (finished)" : "")
                    + " -> " + png.getPath());
            intent = nextStarted(open);
            String tap = TAPS.get(name);
            // A tap is tried only when the screen started nothing by itself.
            if (intent == null && tap != null) {
                // The screen waits for its button to be ready (e.g. engine loaded), then the user
                // taps it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
                // The id name must be a view id on this screen, or there is no button to click.
                View button = activity.findViewById(
                        activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
                System.out.println("tap " + tap + " on " + activity.getClass().getSimpleName());
                button.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                intent = nextStarted(open);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Newest screen first, then the application. Each call takes the intent off that queue, so an
     * intent with no component that it passes over is dropped, and a started intent is followed
     * only once.
     */
    private static Intent nextStarted(List<Activity> open) {
        for (int i = open.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(open.get(i)).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent() != null ? next : null;
    }

    static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 480x800 when the view was never laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
