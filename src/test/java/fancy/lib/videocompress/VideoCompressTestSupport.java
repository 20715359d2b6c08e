package fancy.lib.videocompress;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared set-up of the video compress tests: videos in the MediaStore, waits for the worker threads. */
final class VideoCompressTestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private VideoCompressTestSupport() {
    }

    /** A row of the MediaStore's videos for this file, with the size the MediaStore gives it. */
    static void addVideo(Context context, long id, File file, long size, long duration, int width, int height) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", size);
        // date_added differs per id, so each row gets its own timestamp.
        values.put("date_added", 1_700_000_000L + id);
        values.put("duration", duration);
        values.put("width", width);
        values.put("height", height);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Polls for up to 20 s of wall time. Each round moves the main looper on by 50 ms so posted
     * and delayed work runs, and sleeps briefly so worker threads can progress.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }
}
