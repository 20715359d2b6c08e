package fancy.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fancy.lib.videocompress.VideoCompressTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.compress.FakeMediaProvider;
import app.compress.VideoCompressManager;
import app.core3.FeatureRouter;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Video compress from the tools route: the main screen lists the videos grouped by size, the chosen
 * ones go to the preview, whose seek bar picks the quality level that the compressing screen gets.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressFlowTest {

    /**
     * The manager singleton is cleared after each test, so the next test does not start with the
     * video state of this one.
     */
    @After
    public void tearDown() {
        VideoCompressManager.instance = null;
    }

    @Test
    public void listsVideosAndSendsTheChosenOnesAtThePickedQuality() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MediaStore URIs use the "media" authority, so the inserts in addVideo land in this fake
        // provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // The external directory is registered and all-files access is allowed, so the main screen
        // lists videos instead of showing its grant view.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The app's uid must map to its package for the app-op mode below to apply to it.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // MediaStore sizes are id * 20 MiB: 20, 40 and 60 MiB. The 60 MiB row has no file, which
        // leaves 40 and 20 MiB in one group, giving ids "2" then "1".
        for (int id = 1; id <= 3; id++) {
            File file = new File(dir, "v" + id + ".mp4");
            if (id < 3) { // the third row's file is gone: not listed
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[4096]);
                }
            }
            VideoCompressTestSupport.addVideo(context, id, file, id * 20L * 1024 * 1024, 30_000L, 1920, 1080); // size as the MediaStore has it
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature("video_compress", host, null));
        VideoCompressMainActivity main = Robolectric.buildActivity(VideoCompressMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // one "10-50 MB" header and the two videos, largest first
        waitFor(() -> main.videoAdapter.getItemCount() == 3);
        assertEquals(View.GONE, main.grantView.getVisibility());
        // Next stays disabled while no video is selected.
        assertFalse(main.nextButton.isEnabled());
        // Idling lets the list lay out its rows; before that, findViewHolderForAdapterPosition
        // gives null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the size header, so 1 and 2 are the two video rows.
        for (int position = 1; position <= 2; position++) {
            main.videoList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_select).performClick();
        }
        assertTrue(main.nextButton.isEnabled());
        main.nextButton.performClick();
        Intent toPreview = shadowOf(main).getNextStartedActivity();
        // The selected ids are sent in list order, largest first.
        assertEquals(Arrays.asList("2", "1"), toPreview.getStringArrayListExtra("vlpa:video_list"));

        VideoCompressPreviewActivity preview = Robolectric.buildActivity(VideoCompressPreviewActivity.class, toPreview)
                .setup().get();
        assertEquals(2, preview.videoList.size());
        String mediumEstimate = preview.estimatedSizeText.getText().toString();
        ((SeekBar) preview.findViewById(R.id.sb_quality)).setProgress(0); // the low quality end
        // The low end of the seek bar maps to compression level 3.
        assertEquals(3, preview.compressionLevel);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.v_quality_hint).getVisibility());
        // The size estimate follows the level, so moving to the low end must change it.
        assertFalse(mediumEstimate.equals(preview.estimatedSizeText.getText().toString()));

        preview.findViewById(R.id.btn_compress).performClick();
        // button1 is the dialog's positive button; the compressing screen opens only after it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toCompressing = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoCompressingActivity.class.getName(), toCompressing.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList("2", "1")), toCompressing.getStringArrayListExtra("vca:video_list"));
        assertEquals(3, toCompressing.getIntExtra("vca:compress_level", -1));
        assertTrue(toCompressing.getBooleanExtra("vca:save_replaced", false));
    }
}
