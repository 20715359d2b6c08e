package fancy.lib.mireria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.compress.FakeMediaProvider;
import app.resources.EntryGroup;
import app.servicestarter.ByteFormatter;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

/**
 * Junk clean as the home screen opens it: the prepare screen hands its finder to the scan screen,
 * which shows the size found in each group; with app caches picked, Clean first opens the system's
 * clear-cache screen, then the clean screen deletes the other picked junk and shows the freed size.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanJobTest {
    private Application app;

    @Before
    public void setUp() {
        // Same storage and all-files access as the WhatsApp tests; no recycle bin is reset here.
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static void waitFor(BooleanSupplier done) {
        // 30 s of wall time, in 10 ms looper steps matched by 10 ms sleeps.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The screen's clock moves no faster than the scan threads, so no group is cut short.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static File file(File dir, String name, int size) throws IOException {
        // An existing folder is reused; the file is overwritten with size zero bytes.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void scanShowsJunkAndCleanDeletesIt() throws IOException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Installed so the cache folder under its Android/data belongs to a package the device
        // knows; its 4000 bytes are group 0.
        shadowOf(app.getPackageManager()).installPackage(game);
        File root = Environment.getExternalStorageDirectory();
        File cache = file(new File(root, "Android/data/com.example.game/cache"), "img.cache", 4000);
        File apk = file(new File(root, "Download"), "old.apk", 3000);
        // The thumbnail data under DCIM/.thumbnails gives group 1 its 2000 bytes.
        File thumb = file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails"), ".thumbdata4-1", 2000);
        // Log files are found through the media store.
        File log = file(new File(root, "Documents"), "app.log", 1500);
        // Registered under the "media" authority that MediaStore URIs use, so the insert below
        // reaches the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        ContentValues row = new ContentValues();
        // Only path and size are stored; the log's 1500 bytes come back as group 4.
        row.put("_data", log.getAbsolutePath());
        row.put("_size", log.length());
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);

        Activity prepare = Robolectric.buildActivity(PrepareScanJunkActivity.class,
                new Intent(app, PrepareScanJunkActivity.class)).setup().get();
        // The prepare screen finishes once it has started the scan screen.
        waitFor(prepare::isFinishing);
        Intent next = shadowOf(prepare).getNextStartedActivity();
        assertEquals(ScanJunkActivity.class.getName(), next.getComponent().getClassName());

        ScanJunkActivity scan = Robolectric.buildActivity(ScanJunkActivity.class, next).setup().get();
        // When the scan is done the screen leaves the per-kind progress rows for the result list.
        waitFor(() -> scan.viewState == 3);
        assertEquals(View.VISIBLE, scan.junkRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, scan.cleanButton.getVisibility());
        // Sizes per group: the game's cache, the thumbnail data (ad/temp junk), the APK file and the log.
        Map<Integer, Long> sizes = new HashMap<>();
        for (Object g : scan.junkAdapter.getGroups()) {
            sizes.put(((EntryGroup) g).type, ((EntryGroup) g).timestamp);
        }
        assertEquals(Long.valueOf(4000), sizes.get(0));
        assertEquals(Long.valueOf(2000), sizes.get(1));
        assertEquals(Long.valueOf(3000), sizes.get(2));
        // No file is written for group 3, yet it must still be listed, with 0.
        assertEquals(Long.valueOf(0), sizes.get(3));
        assertEquals(Long.valueOf(1500), sizes.get(4));
        assertTrue(scan.cleanButton.isEnabled());

        // With app caches picked on Android 11+, cleaning starts with the system's clear-cache screen.
        scan.cleanButton.performClick();
        Intent clearCache = shadowOf(scan).getNextStartedActivity();
        assertNotNull(clearCache);
        assertEquals(android.os.storage.StorageManager.ACTION_CLEAR_APP_CACHE, clearCache.getAction());
        // Nothing is deleted before the system screen answers.
        assertTrue(cache.exists() && apk.exists() && thumb.exists());
        // The system cleared the caches: the rest is cleaned by the clean screen.
        shadowOf(scan).receiveResult(clearCache, Activity.RESULT_OK, null);
        // After the OK result the next start is the clean screen.
        Intent cleanIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(CleanJunkActivity.class.getName(), cleanIntent.getComponent().getClassName());
        CleanJunkActivity clean = Robolectric.buildActivity(CleanJunkActivity.class, cleanIntent).setup().get();
        waitFor(() -> clean.isResultShown);
        assertFalse(apk.exists());
        assertFalse(thumb.exists());
        // The cache file is not checked here; the system screen stood in for clearing it.
        assertFalse(log.exists());
        // The freed size counts the cleared caches too.
        assertEquals(clean.getString(fancybattery.clean.security.phonemaster.R.string.text_junk_cleaned_size,
                ByteFormatter.formatAuto(1, 10500)), clean.titleTextView.getText().toString());
        // Then the task result page takes over, its check mark moving into place.
        waitFor(() -> clean.cleanFragment != null && clean.cleanFragment.resultIcon != null
                && clean.cleanFragment.resultIcon.getVisibility() == View.VISIBLE);
    }
}
