/*
 * Compresses the manager's videos one after another on the running thread, collecting a
 * CompressResult per item in pendingResults and telling listeners when an item starts, how it
 * progresses and how it ends. For each item, compressLevel sets the bitrate, frame rate and, at
 * level 3, the resolution. An item whose estimated output is not at least 5% smaller is skipped;
 * otherwise it is transcoded to a temporary "compressed-" file next to the source, which is then
 * renamed and recorded in the database. Cancellation is checked before each item, and a completion
 * notification counting the successful results follows unless the run was cancelled or silent.
 */
package app.compress;

import android.content.Context;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.cache.eviction.VideoSizeUtils;
import app.common.ThreadUtils;
import app.core3.AppPrefs;
import app.reminder.notification.ReminderNotifier;
import app.servicestarter.FileSizeUtils;
import app.servicestarter.MediaStoreHelper;


import fancybattery.clean.security.phonemaster.R;

import app.lantevik.model.NotificationParams;

import transcode.CompressOptions;
import transcode.VideoSource;

import database.BaseDatabaseManager;

import videomodel.CacheFile2;
import videomodel.CompressResult;
import videomodel.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompressRunnable implements Runnable {
    public final VideoCompressManager videoCompressor;
    /**
     * Valid values are 1 to 3; any other value throws IllegalArgumentException on the first item
     * that reaches the switch.
     */
    public final int compressLevel;
    /**
     * When set, the output is renamed over the source path and the saved space is added to
     * AppPrefs; otherwise it gets the timestamp name without the "compressed-" prefix.
     */
    public final boolean replaceOriginal;

    public CompressRunnable(VideoCompressManager videoCompressor, int compressLevel, boolean replaceOriginal) {
        this.videoCompressor = videoCompressor;
        this.compressLevel = compressLevel;
        this.replaceOriginal = replaceOriginal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoCompressManager videoCompressor = this.videoCompressor;
        AtomicBoolean cancelled = videoCompressor.cancelled;
        Vector pendingResults = videoCompressor.pendingResults;
        Iterable listeners = videoCompressor.listeners;
        Context context = videoCompressor.context;
        for (CacheFile2 item : videoCompressor.videoList) {
            // Checked only between items, so an item already compressing runs to the end. On
            // cancel the listeners get the results so far, and no notification is shown.
            if (cancelled.get()) {
                videoCompressor.selectedVideo = null;
                listeners.forEach(new ListSnapshotConsumer(videoCompressor));
                return;
            }
            videoCompressor.selectedVideo = item;
            listeners.forEach(new ItemStartedConsumer(item));
            File file = new File(item.path);
            // For example, /videos/a.mp4 gets the output /videos/compressed-<formatted time>.mp4
            // in the same folder.
            File outputFile = new File(file.getParentFile(), "compressed-" + VideoCompressManager.TIMESTAMP_FORMAT.format(Long.valueOf(System.currentTimeMillis())) + ".mp4");
            String absolutePath = outputFile.getAbsolutePath();
            // Remember the temporary output path so it can be cleaned up later
            Set<String> set = Collections.emptySet();
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", 0);
            if (sharedPreferences != null) {
                set = sharedPreferences.getStringSet("temp_path_set", set);
            }
            // The set from getStringSet is copied before adding to it, since the set
            // SharedPreferences returns must not be modified.
            HashSet tempPaths = set == null ? new HashSet() : new HashSet(set);
            tempPaths.add(absolutePath);
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("video_compress", 0);
            SharedPreferences.Editor editor = sharedPreferences2 == null ? null : sharedPreferences2.edit();
            if (editor != null) {
                editor.putStringSet("temp_path_set", tempPaths);
                editor.apply();
            }
            // Size on disk before compression, used later to work out the saved space.
            long fileSize = FileSizeUtils.getFileSize(file);
            CompressOptions compressOptions = new CompressOptions();
            compressOptions.context = context;
            VideoInfo videoInfo = VideoSizeUtils.readVideoInfo(file.getAbsolutePath());
            // Defaults used for the size estimate at levels 1 and 2, and at level 3 when the video
            // info cannot be read.
            int width = item.width;
            int height = item.height;
            int bitrate;
            switch (this.compressLevel) {
                case 1:
                    if (videoInfo != null) {
                        // Level 1 scales the area by 2.0, level 2 by 1.0 and level 3 by 0.5; fixed
                        // bitrates of 8,000,000, 4,000,000 and 2,000,000 apply when the info is
                        // unreadable.
                        bitrate = VideoSizeUtils.scaledArea(2.0f, videoInfo.width, videoInfo.height);
                    } else {
                        bitrate = 8000000;
                    }
                    compressOptions.frameRate = 30;
                    break;
                case 2:
                    if (videoInfo != null) {
                        bitrate = VideoSizeUtils.scaledArea(1.0f, videoInfo.width, videoInfo.height);
                    } else {
                        bitrate = 4000000;
                    }
                    compressOptions.frameRate = 30;
                    break;
                case 3:
                    compressOptions.frameRate = 20;
                    if (videoInfo != null) {
                        height = videoInfo.height;
                        int fullWidth = videoInfo.width;
                        width = fullWidth / 2;
                        // Halve the resolution only if both sides stay at least 360 pixels
                        boolean halve = width >= 360 && height / 2 >= 360;
                        if (!halve) {
                            width = fullWidth;
                        }
                        // At 1920x1080 the width becomes 960 and the height 540, so the target is
                        // 960x540; at 640x480 half the width is 320, below 360, so the size stays
                        // 640x480.
                        if (halve) {
                            height /= 2;
                        }
                        bitrate = VideoSizeUtils.scaledArea(0.5f, width, height);
                        compressOptions.targetWidth = width;
                        compressOptions.targetHeight = height;
                    } else {
                        bitrate = 2000000;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Illegal CompressLevel:" + this.compressLevel);
            }
            // With an original of 100 MB, an estimate of 96 MB is above 95 MB and the item is
            // skipped, while 90 MB goes on to compression.
            float estimatedSize = VideoSizeUtils.estimateCompressedSize(width, height, this.compressLevel, item.duration);
            long originalSize = item.size;
            // Skip compression when the result would not be noticeably smaller
            if (estimatedSize > originalSize * 0.95f) {
                // A skipped item gets a result built from its original size, dimensions and path,
                // and listeners see 100% progress before onResult.
                CompressResult result = CompressResult.create(item, item.height, item.width, originalSize, item.path);
                pendingResults.add(result);
                listeners.forEach(new ItemProgressConsumer(item));
                listeners.forEach(new ItemCompletedConsumer(result));
            } else {
                try {
                    compressOptions.bitrate = bitrate;
                    VideoSource videoSource = new VideoSource();
                    videoSource.path = file.getAbsolutePath();
                    compressOptions.source = videoSource;
                    compressOptions.outputPath = outputFile.getAbsolutePath();
                    compressOptions.progressListener = new ProgressForwarder(videoCompressor, item);
                    compressOptions.compress();
                    // The output size is read right after compress() returns, and the result is
                    // kept only if the output is smaller than the source on disk.
                    long compressedSize = FileSizeUtils.getFileSize(outputFile);
                    boolean smaller = compressedSize < FileSizeUtils.getFileSize(file);
                    VideoInfo compressedInfo = VideoSizeUtils.readVideoInfo(outputFile.getAbsolutePath());
                    // Without replaceOriginal, compressed-<time>.mp4 is renamed to <time>.mp4 in
                    // the same folder.
                    File targetFile = this.replaceOriginal ? new File(item.path) : new File(outputFile.getParent(), outputFile.getName().replace("compressed-", ""));
                    CompressResult compressResult;
                    if (!smaller) {
                        // An output that is not smaller gives a result that points back to the
                        // original file and size.
                        compressResult = CompressResult.create(item, item.height, item.width, item.size, item.path);
                    } else if (compressedInfo == null || !outputFile.renameTo(targetFile)) {
                        String string = context.getString(R.string.error_occur_during_compress);
                        compressResult = new CompressResult();
                        compressResult.item = item;
                        compressResult.success = false;
                        compressResult.errorMessage = string;
                    } else {
                        // Result built from the compressed file's dimensions, size and final path;
                        // the same values fill the history row inserted below.
                        compressResult = CompressResult.create(item, compressedInfo.height, compressedInfo.width, compressedSize, targetFile.getAbsolutePath());
                        BaseDatabaseManager baseDatabaseManager = videoCompressor.dao;
                        String compressedPath = targetFile.getAbsolutePath();
                        long resultSize = compressResult.compressedSize;
                        CacheFile2 resultItem = compressResult.item;
                        String originalPath = resultItem.path;
                        long resultOriginalSize = resultItem.size;
                        long timestamp = System.currentTimeMillis();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("compressed_path", compressedPath);
                        contentValues.put("compressed_size", Long.valueOf(resultSize));
                        contentValues.put("original_path", originalPath);
                        contentValues.put("original_size", Long.valueOf(resultOriginalSize));
                        contentValues.put("record_timestamp", Long.valueOf(timestamp));
                        baseDatabaseManager.databaseHelper.getWritableDatabase().insert("video_compressed_record", null, contentValues);
                        // Scans the final path so the media store lists the new file.
                        MediaStoreHelper.scanFiles(context, null, new String[]{compressResult.outputPath});
                        if (this.replaceOriginal) {
                            // For example, a 100 MB source compressed to 40 MB adds 60 MB.
                            AppPrefs.addSavedSpace(context, fileSize - compressedSize);
                        }
                    }
                    pendingResults.add(compressResult);
                    listeners.forEach(new ResultNotifyConsumer(compressResult));
                } catch (RuntimeException e) {
                    // A runtime failure removes any partial output before reporting the failed
                    // result to listeners.
                    if (outputFile.exists()) {
                        FileSizeUtils.deleteFile(outputFile);
                    }
                    CompressResult compressResult = new CompressResult();
                    compressResult.item = item;
                    compressResult.success = false;
                    compressResult.errorMessage = context.getString(R.string.error_occur_during_compress);
                    pendingResults.add(compressResult);
                    listeners.forEach(new ResultNotifyConsumer(compressResult));
                } catch (Exception e) {
                    // A checked exception records a failed result in pendingResults only, without
                    // calling onResult.
                    String string = context.getString(R.string.error_occur_during_compress);
                    CompressResult compressResult = new CompressResult();
                    compressResult.item = item;
                    compressResult.success = false;
                    compressResult.errorMessage = string;
                    pendingResults.add(compressResult);
                }
            }
            // Pauses 500 ms between items.
            ThreadUtils.sleep(500L);
        }
        videoCompressor.selectedVideo = null;
        // The notification is skipped when the run was cancelled, even after the last item, or
        // when the manager is silent.
        if (!cancelled.get() && !videoCompressor.silent) {
            Object[] objArr = new Object[1];
            // Counts successes over a copy of the Vector, using SuccessPredicate.
            int successCount = (int) new ArrayList<>(pendingResults).stream().filter(new SuccessPredicate()).count();
            Resources resources = context.getResources();
            objArr[0] = Integer.valueOf(successCount);
            String quantityString = resources.getQuantityString(R.plurals.keep_video_compressed_notification, successCount, objArr);
            NotificationParams notificationParams = new NotificationParams("", quantityString);
            notificationParams.smallIconResId = R.drawable.keep_ic_notification;
            notificationParams.logoResId = R.drawable.keep_ic_notification_video_compressor;
            notificationParams.channelId = "video_compress_result";
            ReminderNotifier.showReminderNotification(230412, context, notificationParams);
        }
        // Final callback with a copy of every collected result.
        listeners.forEach(new ListNotifyConsumer(videoCompressor));
    }
}
