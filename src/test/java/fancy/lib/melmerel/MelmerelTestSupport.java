package fancy.lib.melmerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import manager.RecycleBinManager;

/** Shared set-up of the WhatsApp-cleaner and file recycle bin tests: storage, access, an empty bin, waits. */
final class MelmerelTestSupport {
    private MelmerelTestSupport() {
    }

    /** Shared storage with all-files access granted; the bin's database (a process-wide singleton) starts empty. */
    static Application allowFilesWithEmptyBin() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app an external storage root for file() to write under.
        ShadowEnvironment.addExternalDir("sdcard");
        // Marks all-files access as granted for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        RecycleBinManager.FileRecycleBinDatabase.instance = null;
        return app;
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 20 s of wall time; each round moves the main looper clock 100 ms and sleeps 5 ms
        // so background threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static File file(String dir, String name, int size) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        // An existing folder is reused; the file itself is overwritten with size zero bytes.
        assertTrue(d.isDirectory() || d.mkdirs());
        File f = new File(d, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static void layout(View view) {
        // A fixed 1080 x 1920 size so lists lay out their children and view holders can be looked
        // up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
