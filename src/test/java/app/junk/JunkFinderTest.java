package app.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.itemmodel.ApkItem;
import app.itemmodel.PackageItem;
import app.resources.UsageCounters;

/** Junk clean scan: app caches of installed apps, APK files and thumbnail junk, each in its category. */
@RunWith(RobolectricTestRunner.class)
public class JunkFinderTest {

    private static void file(File dir, String name, int size) throws IOException {
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void scanFindsJunkByCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An installed package makes its Android/data cache directory count as an app cache.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(context.getPackageManager()).installPackage(game);

        File root = Environment.getExternalStorageDirectory();
        File cache = new File(root, "Android/data/com.example.game/cache");
        // 4000 bytes of app cache, 3000 of APK and 2000 of thumbnails, so each category's total
        // shows which file it holds.
        file(cache, "img.cache", 4000);
        file(new File(root, "Download"), "old.apk", 3000);
        file(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails"), ".thumbdata4-1", 2000);

        JunkFinderResult result = new JunkFinderResult(context);
        // Builds the categories and scan tasks without starting them.
        result.reset(true);
        assertEquals(5, result.categoryItems.size());

        ScanRunner runner = result.runner;
        // The latch count equals the task count, so await below succeeds only if every task counts
        // down within 60 s.
        runner.done = new CountDownLatch(runner.tasks.size());
        for (int i = 0; i < runner.tasks.size(); i++) {
            // One thread per task, started here so the test can wait on the latch.
            new Thread(runner.new ScanWorker(runner.tasks.valueAt(i))).start();
        }
        assertTrue(runner.done.await(60, TimeUnit.SECONDS));

        SparseArray<UsageCounters> counters = result.categoryItems;
        UsageCounters cacheCounters = counters.get(0);
        assertEquals(1, cacheCounters.records.size());
        PackageItem cacheItem = (PackageItem) cacheCounters.records.get(0);
        assertEquals("com.example.game", cacheItem.packageName);
        // The package's size is the byte count of its cache directory.
        assertEquals(4000, cacheItem.size.get());
        assertEquals(2, cacheCounters.count);

        UsageCounters apkCounters = counters.get(2);
        assertEquals(1, apkCounters.records.size());
        ApkItem apk = (ApkItem) apkCounters.records.get(0);
        assertEquals(new File(root, "Download/old.apk").getAbsolutePath(), apk.key);
        // A found APK starts selected.
        assertTrue(apk.selected);

        // Category 1 holds the thumbnail file's 2000 bytes.
        assertEquals(2000, counters.get(1).rxBytes.get());

        assertNotNull(result.controller);
    }
}
