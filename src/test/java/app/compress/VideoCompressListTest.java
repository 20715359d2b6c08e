package app.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cache.eviction.Between10MbAnd50MbPredicate;
import app.cache.eviction.FileGroupCollector;
import app.cache.eviction.Over1GbPredicate;
import app.cache.eviction.Under10MbPredicate;
import app.cache.eviction.VideoSizeUtils;
import fancy.lib.videocompress.ui.presenter.VideoListPresenter;
import fz.VideoListView;
import videomodel.CacheFile2;
import videomodel.FileGroup;

/**
 * Video compress list: the videos in the MediaStore are listed newest first through the video
 * compress manager, which drops missing files and empty videos and takes the size in pixels from
 * the file; they are grouped by size range; the compressed size is estimated per level.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressListTest {

    private Context context;
    private File movies;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registered under the MediaStore authority "media", so resolver calls on MediaStore URIs
        // reach the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(movies.isDirectory() || movies.mkdirs());
    }

    /**
     * Creates a real file of the given length, so the listing sees it as existing.
     */
    private String video(String name, int bytes) throws IOException {
        File file = new File(movies, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file.getAbsolutePath();
    }

    /**
     * title and mime_type are left null; date_added is in seconds and duration in milliseconds.
     */
    private void addRow(long id, String path, long size, long dateAddedSec, long durationMs, int width, int height) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("_size", size);
        values.put("date_added", dateAddedSec);
        values.put("duration", durationMs);
        values.put("width", width);
        values.put("height", height);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void metadata(String path, String width, String height, String durationMs) {
        // Keys are MediaMetadataRetriever's numbers: 18 width, 19 height, 20 bitrate, 9 duration,
        // 24 rotation. Bitrate and rotation are the same for every file.
        ShadowMediaMetadataRetriever.addMetadata(path, 18, width);
        ShadowMediaMetadataRetriever.addMetadata(path, 19, height);
        ShadowMediaMetadataRetriever.addMetadata(path, 20, "4000000");
        ShadowMediaMetadataRetriever.addMetadata(path, 9, durationMs);
        ShadowMediaMetadataRetriever.addMetadata(path, 24, "90");
    }

    private static final class ListView implements VideoListView {
        final Context context;
        boolean loading;
        List<CacheFile2> videos;

        ListView(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void showLoading() {
            loading = true;
        }

        @Override
        public void onVideosLoaded(List<CacheFile2> videos) {
            this.videos = videos;
        }
    }

    @Test
    public void listsExistingVideosNewestFirstWithSizesFromTheFiles() throws Exception {
        // Four rows with date_added 1000 to 4000 s. The two newest, an empty video and a missing
        // file, must be dropped, leaving newer before older.
        String older = video("older.mp4", 3000);
        String newer = video("newer.mp4", 2000);
        String empty = video("empty.mp4", 100);
        String missing = new File(movies, "missing.mp4").getAbsolutePath();
        addRow(1, older, 3000, 1000, 60000, 640, 360);
        addRow(2, newer, 2000, 2000, 30000, 640, 360);
        // Duration 0 marks the empty video; its file exists, so duration alone must exclude it.
        addRow(3, empty, 100, 3000, 0, 640, 360);
        addRow(4, missing, 5000, 4000, 10000, 640, 360);
        // Only the kept videos get metadata; it differs from the 640x360 rows so the test can tell
        // which source was used.
        metadata(older, "1920", "1080", "60000");
        metadata(newer, "1280", "720", "30000");

        VideoListPresenter presenter = new VideoListPresenter();
        ListView view = new ListView(context);
        presenter.takeView(view);
        presenter.reloadVideos();
        // The loading state is shown at once, before the background load finishes.
        assertTrue(view.loading);

        // The result is posted to the main looper from another thread, so idle and sleep for up to
        // 10 s. On timeout, videos stays null and size() throws.
        long deadline = System.currentTimeMillis() + 10000;
        while (view.videos == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<CacheFile2> videos = view.videos;
        assertEquals(2, videos.size());
        assertEquals(newer, videos.get(0).path);
        assertEquals(older, videos.get(1).path);
        // date_added is read in seconds and kept in ms
        assertEquals(2000000L, videos.get(0).lastModified);
        // the file's own metadata replaces the MediaStore size in pixels and adds the rotation
        assertEquals(1920, videos.get(1).width);
        assertEquals(1080, videos.get(1).height);
        assertEquals(90, videos.get(1).rotation);
    }

    @Test
    public void groupsVideosBySizeRangeLargestFirst() {
        // Input is ordered largest first: 2 GiB, 20 MiB, 15 MiB and 1 KiB.
        ArrayList<CacheFile2> sorted = new ArrayList<>();
        sorted.add(new CacheFile2("1", "/a", 2L * 1024 * 1024 * 1024, 0, 1000, 0, 0));
        sorted.add(new CacheFile2("2", "/b", 20L * 1024 * 1024, 0, 1000, 0, 0));
        sorted.add(new CacheFile2("3", "/c", 15L * 1024 * 1024, 0, 1000, 0, 0));
        sorted.add(new CacheFile2("4", "/d", 1024, 0, 1000, 0, 0));
        ArrayList<Object> rows = new ArrayList<>();
        // Each accept moves the files its predicate matches from sorted into rows, as one header
        // followed by those items.
        FileGroupCollector collector = new FileGroupCollector(sorted, rows);
        collector.accept("over 1GB", new Over1GbPredicate());
        collector.accept("10-50MB", new Between10MbAnd50MbPredicate());
        collector.accept("under 10MB", new Under10MbPredicate());

        // header, item, header, item, item, header, item
        assertEquals(7, rows.size());
        FileGroup big = (FileGroup) rows.get(0);
        assertEquals("over 1GB", big.title);
        assertEquals(big.id, ((FileGroup.Item) rows.get(1)).groupId);
        assertEquals("10-50MB", ((FileGroup) rows.get(2)).title);
        assertEquals("2", ((FileGroup.Item) rows.get(3)).file.id);
        assertEquals("3", ((FileGroup.Item) rows.get(4)).file.id);
        assertEquals("under 10MB", ((FileGroup) rows.get(5)).title);
        // Every file matched one of the ranges, so none is left in the input.
        assertTrue(sorted.isEmpty());
    }

    @Test
    public void estimatesCompressedSizePerLevelAndRejectsOthers() {
        // Levels 1 to 3 run from largest to smallest output for the same 1080p, 60 s input.
        long high = VideoSizeUtils.estimateCompressedSize(1920, 1080, 1, 60000);
        long medium = VideoSizeUtils.estimateCompressedSize(1920, 1080, 2, 60000);
        long low = VideoSizeUtils.estimateCompressedSize(1920, 1080, 3, 60000);
        assertTrue(high > medium && medium > low);
        // level 3 halves 1920x1080 (both halves stay at least 360) and halves the bitrate factor
        assertEquals(VideoSizeUtils.scaledArea(0.5f, 960, 540) / 1024 * 60000L / 8, low);
        // 1000x700 would fall below 360 in height when halved, so it is kept whole
        assertEquals(VideoSizeUtils.scaledArea(0.5f, 1000, 700) / 1024 * 60000L / 8,
                VideoSizeUtils.estimateCompressedSize(1000, 700, 3, 60000));
        try {
            VideoSizeUtils.estimateCompressedSize(1920, 1080, 4, 60000);
            // Reached only if no exception was thrown; this always fails.
            assertFalse("level 4 must be refused", true);
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid CompressLevel:4", expected.getMessage());
        }
    }

    @Test
    public void readsNoVideoInfoForAMissingFileOrMissingMetadata() throws IOException {
        // No file on disk gives null rather than an exception.
        assertNull(VideoSizeUtils.readVideoInfo(new File(movies, "none.mp4").getAbsolutePath()));
        // a file without width/height/bitrate/duration metadata gives no info
        assertNull(VideoSizeUtils.readVideoInfo(video("bare.mp4", 10)));
    }
}
