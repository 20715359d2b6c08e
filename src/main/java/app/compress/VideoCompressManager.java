/*
 * Holds one shared compression manager per process, with its context, a record DAO over a shared
 * database, a listener list, a worker pool and the cancel, running and silent flags. The shared
 * instance comes from getInstance, and building it also creates the shared VideoDatabase the first
 * time. queryVideosByIds looks up MediaStore video rows by ID and replaces the stored width and
 * height with values read from the file when those can be read. It drops rows whose file is
 * missing or whose duration is not positive, and returns the rest in the caller's ID order.
 */
package app.compress;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.cache.eviction.VideoSizeUtils;
import app.core2.Logger;
import app.video.CompressedRecordDao;
import app.video.VideoDatabase;
import videomodel.CacheFile2;
import videomodel.CompressResult;
import videomodel.VideoInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * compress tasks manager
 */
public final class VideoCompressManager {

    /**
     * Used by queryVideosByIds to log any failure of the MediaStore query.
     */
    public static final Logger LOG = new Logger("VideoCompressController");

    /**
     * The pattern gives a 17-digit stamp running from year down to milliseconds.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);

    /**
     * Marked volatile so the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile VideoCompressManager instance = null;

    public final Context context;
    public final CompressedRecordDao dao;
    public final List<CompressListener> listeners;
    public final Vector pendingResults = new Vector<>();
    public final ThreadPoolExecutor executor;
    public final AtomicBoolean cancelled;
    public boolean silent;
    public Future<?> compressTask;
    public List<CacheFile2> videoList;
    public final AtomicBoolean running;
    public CacheFile2 selectedVideo;
    public int pendingCount = 0;

    /**
     * Double-checked locking: only the first caller's context is kept, and contexts passed on
     * later calls are ignored.
     */
    public static VideoCompressManager getInstance(Context context) {
        if (VideoCompressManager.instance == null) {
            synchronized (VideoCompressManager.class) {
                if (VideoCompressManager.instance == null) {
                    VideoCompressManager.instance = new VideoCompressManager(context);
                }
            }
        }
        return VideoCompressManager.instance;
    }

    public VideoCompressManager(Context context) {
        this.context = context;
        // With a core size of 0, the first submitted task starts one thread and later tasks wait
        // in the 1000-slot queue. A second thread, up to a limit of 100, starts only once the
        // queue is full. After that, further tasks are rejected by the default policy, and idle
        // threads end after 30 seconds.
        this.executor = new ThreadPoolExecutor(
                0,
                100,
                30,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(1000),
                new VideoThreadFactory(this)
        );
        // the record database is shared and created only once
        if (VideoDatabase.INSTANCE == null) {
            // This uses the same double-checked pattern as getInstance, so every manager shares
            // one database file.
            synchronized (VideoDatabase.class) {
                if (VideoDatabase.INSTANCE == null) {
                    VideoDatabase.INSTANCE = new VideoDatabase(context, "video_compressed_record.db", 1);
                }
            }
        }
        this.dao = new CompressedRecordDao(context, VideoDatabase.INSTANCE);
        this.cancelled = new AtomicBoolean(false);
        // The wrapper makes single add and remove calls thread-safe, but iterating the list still
        // needs a lock on the list itself.
        this.listeners = Collections.synchronizedList(new LinkedList<>());
        // Collections.emptyList is immutable, so this field must be replaced rather than added to.
        this.videoList = Collections.emptyList();
        this.running = new AtomicBoolean(false);
    }


    /**
     * Returns an empty list for null or empty input and also when the query throws, so callers
     * cannot tell "none found" from "failed".
     */
    public final List<CacheFile2> queryVideosByIds(List<String> videoIds) {
        if (videoIds == null || videoIds.isEmpty()) {
            return Collections.emptyList();
        }
        String[] videoIdsArray = videoIds.toArray(new String[videoIds.size()]);
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        // Builds one placeholder per ID, so three IDs give "?,?,?". Capacity 2n covers the 2n-1
        // characters.
        StringBuilder ids = new StringBuilder(2 * videoIdsArray.length);
        for (int i = 0; i < videoIdsArray.length; i++) {
            if (i > 0) {
                ids.append(",");
            }
            ids.append("?");
        }
        String selection = MediaStore.Video.Media._ID + " IN (" + ids + ")";
        Map<String, CacheFile2> map = new HashMap<>();
        // Try-with-resources closes the cursor on every path, and a null cursor simply yields no
        // matches.
        try (Cursor cursor = contentResolver.query(contentUri, projection, selection, videoIdsArray, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int timestampColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int widthColum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                int heightColum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                do {
                    String id = cursor.getString(idColumn);
                    String filepath = cursor.getString(dataColumn);
                    long length = cursor.getLong(sizeColumn);
                    // DATE_ADDED is stored in seconds; multiplying by 1000 gives milliseconds.
                    long lastModify = cursor.getLong(timestampColumn) * 1000;
                    long duration = cursor.getLong(durationColumn);
                    int width = cursor.getInt(widthColum);
                    int height = cursor.getInt(heightColum);
                    CacheFile2 cacheFile = new CacheFile2(id, filepath, length, lastModify, duration, width, height);
                    // When the file can be read, its own dimensions, bitrate and rotation replace
                    // what MediaStore reported.
                    VideoInfo videoInfo = VideoSizeUtils.readVideoInfo(filepath);
                    if (videoInfo != null) {
                        cacheFile.width = videoInfo.width;
                        cacheFile.height = videoInfo.height;
                        cacheFile.bitrate = videoInfo.bitrate;
                        cacheFile.rotation = videoInfo.rotation;
                    }
                    // Inside do-while, continue jumps to the moveToNext condition, so a skipped
                    // row still advances the cursor.
                    if (TextUtils.isEmpty(filepath) || !new File(filepath).exists() || duration <= 0) {
                        continue;
                    }
                    map.put(id, cacheFile);
                } while (cursor.moveToNext());
            }
            // Output follows the caller's order, not the cursor's. IDs not in the map are dropped,
            // and repeated IDs repeat: input [b, a, b] with both found gives [b, a, b].
            return videoIds.stream().filter(map::containsKey).map(map::get).collect(Collectors.toList());
        } catch (Exception e) {
            LOG.d(null, e);
        }
        return Collections.emptyList();
    }


    /**
     * Callbacks for list loading, selection, progress and results; nothing in this class calls
     * them.
     */
    public interface CompressListener {
        void onListLoaded(ArrayList videoList);

        void onVideoSelected(CacheFile2 video);

        void onProgress(CacheFile2 cacheFile2, int i);

        void onResult(CompressResult result);
    }
}
