package fancy.lib.videocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.compress.FakeMediaProvider;
import app.compress.VideoCompressManager;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Video player: tapping the video on the compress preview opens the player on its path, which
 * starts playing at once, shows position/duration, and pauses and resumes on the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * ShadowMediaPlayer keeps its registered media in static state, which is reset so one test's
     * clips do not reach another.
     */
    @After
    public void tearDown() {
        VideoCompressManager.instance = null;
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Gives the resource id of the drawable the play button shows, which tells play from pause.
     */
    private static int iconOf(VideoPlayerActivity player) {
        return shadowOf(((ImageView) player.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheTappedPreviewVideoAndPausesOnThePlayButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        ArrayList<String> ids = new ArrayList<>();
        // Two clips are added so the preview gets a list; only the first is opened.
        for (int id = 1; id <= 2; id++) {
            File file = new File(dir, "clip" + id + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
            VideoCompressTestSupport.addVideo(context, id, file, file.length(), 65_000L, 1280, 720);
            ids.add(String.valueOf(id));
        }
        VideoCompressPreviewActivity preview = Robolectric.buildActivity(VideoCompressPreviewActivity.class,
                new Intent(context, VideoCompressPreviewActivity.class).putExtra("vlpa:video_list", ids)).setup().get();
        String path = preview.videoList.get(0).path;
        // The clip at the tapped path is registered as 65,000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65_000, 0));

        preview.previewImage.performClick();
        Intent sent = shadowOf(preview).getNextStartedActivity();
        // The player receives the file path itself under "vpa:path", not the MediaStore id.
        assertEquals(path, sent.getStringExtra("vpa:path"));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, sent).setup();
        VideoPlayerActivity player = controller.get();
        // 2.3 s of looper time makes the position read 00:02. The 65,000 ms duration reads 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));

        assertTrue(player.player.isPlaying());
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        // The progress bar's range is the duration in milliseconds.
        assertEquals(65_000, ((SeekBar) player.findViewById(R.id.sb_progress)).getMax());
        assertEquals("00:02/01:05", ((TextView) player.findViewById(R.id.tv_progress_duration)).getText().toString());
        assertEquals(R.drawable.ic_vector_video_pause, iconOf(player));

        player.findViewById(R.id.iv_play).performClick();
        assertFalse(player.player.isPlaying());
        assertEquals(R.drawable.ic_vector_video_play, iconOf(player));
        // While paused, 5 s go by and the shown position must stay at 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:02/01:05", ((TextView) player.findViewById(R.id.tv_progress_duration)).getText().toString());

        player.findViewById(R.id.iv_play).performClick();
        assertTrue(player.player.isPlaying());
        // Resuming before the end leaves the replay button hidden.
        assertEquals(View.GONE, player.findViewById(R.id.iv_replay).getVisibility());
        controller.destroy();
    }

    @Test
    public void closesAtOnceWithoutAPath() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        assertTrue(player.isFinishing());
    }
}
