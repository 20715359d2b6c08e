package mireria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.itemmodel.BaseItem;
import app.itemmodel.FolderItem;
import app.junk.ScanCallback;
import app.junk.ScanListener;
import app.mireria.MireRiaUtil;
import app.resources.TimedName;
import app.resources.UsageCounters;
import fancy.lib.melmerel.model.FileInfo;
import filetype.FileTypeUtils;
import manager.JunkFileFinder;

/** The junk rules: thumbnail caches, APK files, path patterns, WhatsApp folders and file types. */
@RunWith(RobolectricTestRunner.class)
public class JunkScannersTest {

    /**
     * Creates missing parent folders and writes size zero bytes, so the file's length is exactly
     * size.
     */
    private static File file(File dir, String name, int size) throws IOException {
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Collects what a scanner reports. */
    static final class Collector implements ScanCallback {
        final List<BaseItem> items = new ArrayList<>();
        long size;

        @Override
        public boolean isCancelled() {
            // Never cancelled, so each scanner runs to the end.
            return false;
        }

        @Override
        public void onSizeFound(long s) {
            // Adds up over all calls, so the field holds the total that the scanner reported.
            size += s;
        }

        @Override
        public void onItemFound(BaseItem item) {
            items.add(item);
        }
    }

    @Test
    public void thumbnailScannerFindsThumbDataAndUselessThumbnails() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File thumbs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        file(thumbs, ".thumbdata4--1967290299", 1000);
        file(thumbs, "1.jpg", 200);
        file(thumbs, "2.jpg", 300);
        // This photo is outside .thumbnails and must not be counted in the total below.
        file(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "photo.jpg", 5000);

        Collector collector = new Collector();
        new ThumbnailJunkScanner(context, new UsageCounters(1), new HashSet<String>()).scanJunk(collector);

        // The thumbdata file and the two thumbnails the media store does not know.
        assertEquals(2, collector.items.size());
        long total = 0;
        for (BaseItem item : collector.items) {
            assertTrue(item instanceof FolderItem);
            assertTrue(item.selected);
            total += item.size.get();
        }
        // Two items but three files, so the two thumbnails come back as one item: 1000 + (200 +
        // 300) = 1500.
        assertEquals(1500, total);
        assertEquals(1500, collector.size);
    }

    @Test
    public void apkWalkAndPathPatterns() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File apk = file(new File(root, "Download"), "game.apk", 100);
        // Not an .apk file, so it is not reported.
        file(new File(root, "Download"), "readme.txt", 10);
        // Four levels down is beyond the three levels walked.
        file(new File(root, "a/b/c/d"), "deep.apk", 10);

        final List<String> found = new ArrayList<>();
        MireRiaUtil.scanApkFiles(root.listFiles(), new ScanListener() {
            @Override
            public void onFileFound(TimedName file) {
                found.add(file.name);
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        }, 0);
        assertEquals(1, found.size());
        assertEquals(apk.getAbsolutePath(), found.get(0));

        File cache1 = new File(root, "tencent/MicroMsg/abc123/cache");
        File cache2 = new File(root, "tencent/MicroMsg/def456/cache");
        assertTrue(cache1.mkdirs() && cache2.mkdirs());
        // The first token is used below as the start folder under root.
        ArrayList tokens = MireRiaUtil.splitPathPattern("tencent/MicroMsg/>_<[a-z0-9]+/cache");
        assertEquals(3, tokens.size());
        ArrayList<String> paths = new ArrayList<>();
        MireRiaUtil.collectMatchingPaths(new File(root, (String) tokens.get(0)), tokens, 0, paths);
        // Both abc123 and def456 match [a-z0-9]+, so both cache folders are collected.
        assertEquals(2, paths.size());
        assertTrue(paths.contains(cache1.getAbsolutePath()));
        assertTrue(MireRiaUtil.hasMatchingPath(new File(root, (String) tokens.get(0)), tokens, 0));
    }

    @Test
    public void whatsAppFoldersAndFileTypes() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        file(new File(root, "WhatsApp/Media/WhatsApp Images/Sent"), "IMG-1.jpg", 400);
        // An empty .nomedia file: the loop below checks that no collected name starts with ".".
        file(new File(root, "WhatsApp/Media/WhatsApp Images"), ".nomedia", 0);
        file(new File(root, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"), "IMG-2.jpg", 600);

        ArrayList<FileInfo> images = new ArrayList<>();
        long size = 0;
        for (String dir : JunkFileFinder.imageDirs) {
            // Sizes from both image folders are summed: 400 + 600 = 1000.
            size += JunkFileFinder.collectFiles(2, root + dir, images);
        }
        assertEquals(2, images.size());
        assertEquals(1000, size);
        for (FileInfo info : images) {
            assertEquals(2, info.type);
            assertFalse(info.fileName.startsWith("."));
        }

        assertEquals(FileTypeUtils.TYPE_APK, FileTypeUtils.getFileType("application/vnd.android.package-archive"));
        assertEquals(FileTypeUtils.TYPE_IMAGE, FileTypeUtils.getFileType("image/jpeg"));
        assertEquals(FileTypeUtils.TYPE_VIDEO, FileTypeUtils.getFileType("video/mp4"));
        // A null MIME type gives TYPE_OTHER rather than failing.
        assertEquals(FileTypeUtils.TYPE_OTHER, FileTypeUtils.getFileType(null));
    }
}
