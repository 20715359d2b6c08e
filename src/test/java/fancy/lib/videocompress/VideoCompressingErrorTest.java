package fancy.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static fancy.lib.videocompress.VideoCompressTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.compress.FakeMediaProvider;
import app.compress.VideoCompressManager;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Video compress: the compressing screen runs the compressor on the chosen videos; under
 * Robolectric its media extractor finds no video track, so each video fails and the result page
 * reports the failures, leaving the originals as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressingErrorTest {

    @After
    public void tearDown() {
        VideoCompressManager.instance = null;
    }

    /**
     * Writes a real 4 MiB file and a MediaStore row whose size equals the file's length.
     */
    private static File video(Context context, long id, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4 * 1024 * 1024]);
        }
        VideoCompressTestSupport.addVideo(context, id, file, file.length(), 1000L, 1920, 1080);
        return file;
    }

    @Test
    public void compressingWithoutACodecReportsEachVideoAsFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Videos are looked up through this fake provider, which serves the rows that video()
        // inserts.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File first = video(context, 1, "a.mp4");
        File second = video(context, 2, "b.mp4");
        ArrayList<String> ids = new ArrayList<>();
        ids.add("1");
        ids.add("2");
        ids.add("99"); // no such video: left out
        Intent intent = new Intent(context, VideoCompressingActivity.class)
                .putExtra("vca:video_list", ids)
                .putExtra("vca:compress_level", 3)
                .putExtra("vca:save_replaced", true);
        // setup() starts the compression, which runs off the main thread; the result view appears
        // when it is done.
        VideoCompressingActivity activity = Robolectric.buildActivity(VideoCompressingActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.v_result).getVisibility() == View.VISIBLE);

        // The format args are 0 and 2: none compressed and both real videos failed. Unknown id
        // "99" counts as neither.
        assertEquals(context.getResources().getQuantityString(R.plurals.video_compress_finish_with_failed_hint, 0, 0, 2),
                activity.resultMessageView.getText().toString());
        // With save_replaced set, the failed videos must still keep their original 4 MiB.
        assertEquals(4 * 1024 * 1024, first.length());
        assertEquals(4 * 1024 * 1024, second.length());
        // Only a.mp4 and b.mp4 remain in the folder, so no output or partial file is left behind.
        assertEquals(2, first.getParentFile().list().length);
    }
}
