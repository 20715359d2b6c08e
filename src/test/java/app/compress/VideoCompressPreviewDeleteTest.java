package app.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import fancy.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import fz.CompressPreviewView;

/**
 * Video compress preview: deleting the chosen videos removes their files off the main thread and
 * hands the deleted paths back to the screen; a file already gone counts as deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressPreviewDeleteTest {

    private static final class PreviewView implements CompressPreviewView {
        final Context context;
        boolean loading;
        List<String> deleted;

        PreviewView(Context context) {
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
        public void onVideosDeleted(List<String> deletedPaths) {
            deleted = deletedPaths;
        }
    }

    @Test
    public void deletesTheChosenVideosAndReportsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(movies.isDirectory() || movies.mkdirs());
        File first = new File(movies, "first.mp4");
        File second = new File(movies, "second.mp4");
        File kept = new File(movies, "kept.mp4");
        // Three 64-byte files. kept is never passed in, so the delete must touch only the given
        // paths.
        for (File file : new File[]{first, second, kept}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64]);
            }
        }
        // Never created; the presenter must still report it as deleted.
        String gone = new File(movies, "gone.mp4").getAbsolutePath();

        CompressPreviewPresenter presenter = new CompressPreviewPresenter();
        PreviewView view = new PreviewView(context);
        presenter.takeView(view);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(first.getAbsolutePath());
        paths.add(second.getAbsolutePath());
        paths.add(gone);
        presenter.deleteVideos(paths);
        // The loading state is shown before the background delete finishes.
        assertTrue(view.loading);

        // The result arrives on the main looper from another thread. Idle and sleep for up to 10
        // s, then let the assertion report a null.
        long deadline = System.currentTimeMillis() + 10000;
        while (view.deleted == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // List equality checks both contents and order: all three paths, in the order given,
        // including the one that did not exist.
        assertEquals(paths, view.deleted);
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(kept.exists());
    }
}
