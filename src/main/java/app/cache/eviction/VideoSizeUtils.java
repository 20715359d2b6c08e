/*
 * Provides video size helpers: shared descending comparators for cache files, an estimate of
 * compressed output size, and a reader for a local video's metadata. The estimate takes a scaled
 * pixel area, divides it by 1024, multiplies by the duration and divides by 8. The reader uses
 * MediaMetadataRetriever and returns null for a missing file or incomplete metadata.
 */
package app.cache.eviction;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import videomodel.VideoInfo;


import java.io.File;
import java.io.IOException;

public final class VideoSizeUtils {

    public static final BySizeDescComparator bySizeDesc = new BySizeDescComparator();
    public static final ByDateDescComparator byDateDesc = new ByDateDescComparator();

    /**
     * w * h * 2 is evaluated in int arithmetic before the float scale is applied. Example:
     * 1920×1080 gives 4147200, which becomes 2073600 at scale 0.5.
     */
    public static int scaledArea(float scale, int w, int h) {
        return (int) (w * h * 2 * scale);
    }

    /**
     * Example: level 2, 1280×720, 10 s gives 1843200 / 1024 = 1800, then 1800 × 10 / 8 = 2250. At
     * level 3 both halves (640, 360) stay at least 360, so 640×360 at scale 0.5 gives 225, and the
     * estimate is 225 × 10 / 8 = 281.
     */
    public static long estimateCompressedSize(int w, int h, int level, long durationSeconds) {
        long area;
        if (level == 1) {
            area = scaledArea(2.0f, w, h) / 1024;
        } else if (level == 2) {
            area = scaledArea(1.0f, w, h) / 1024;
        } else if (level == 3) {
            // Dimensions are halved only while both halves stay at least 360
            boolean halve = w / 2 >= 360 && h / 2 >= 360;
            area = scaledArea(0.5f, halve ? w / 2 : w, halve ? h / 2 : h) / 1024;
        } else {
            // Only levels 1 to 3 are valid.
            throw new IllegalArgumentException("Invalid CompressLevel:" + level);
        }
        return ((area * durationSeconds) / 8);
    }

    public static VideoInfo readVideoInfo(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Exceptions from setDataSource are not caught here and propagate to the caller.
        retriever.setDataSource(path);
        // Keys 18, 19, 20, 9 and 24 are MediaMetadataRetriever's video width, video height,
        // bitrate, duration (milliseconds) and video rotation.
        String width = retriever.extractMetadata(18);
        String height = retriever.extractMetadata(19);
        String bitrate = retriever.extractMetadata(20);
        String duration = retriever.extractMetadata(9);
        String rotation = retriever.extractMetadata(24);
        // The retriever is released before parsing, and any IOException from release is ignored.
        try {
            retriever.release();
        } catch (IOException e) {
        }
        // Rotation may be absent and defaults to 0, but the other four values must all be present.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || TextUtils.isEmpty(bitrate) || TextUtils.isEmpty(duration)) {
            return null;
        }
        int parsedWidth = Integer.parseInt(width);
        int parsedHeight = Integer.parseInt(height);
        // The bitrate is parsed only so a non-numeric value throws NumberFormatException; its
        // value is not kept.
        Integer.parseInt(bitrate);
        long parsedDuration = Long.parseLong(duration);
        int parsedRotation = rotation == null ? 0 : Integer.parseInt(rotation);
        return new VideoInfo(parsedWidth, parsedHeight, parsedRotation, parsedDuration);
    }
}
