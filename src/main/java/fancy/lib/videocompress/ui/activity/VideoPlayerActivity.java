/*
 * Plays one video, given as a path string in the launching intent, with a custom title bar and
 * bottom controls. onCreate reads the path and wires the seek bar, play, replay and view-tap
 * listeners to this activity. It then builds an ExoPlayer for the path's URI and hands it to the
 * PlayerView, where those listeners and a delayed progress updater work with it. onDestroy
 * releases the player that onCreate kept in the shared field.
 */
package fancy.lib.videocompress.ui.activity;


import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.ui.widget.ViewClickDispatcher;


import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.FinishOrDialogClickListener;
import app.ui.listener.PlayPauseClickListener;
import app.ui.listener.PlayProgressUpdater;
import app.ui.listener.PlayerControlsClickListener;
import app.ui.listener.PlayerSeekBarListener;
import app.ui.listener.PlayerStateListener;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;







import presenter.Presenter;

public class VideoPlayerActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_FLAGS;
    public TitleBar titleBar;
    public View bottomView;
    public ExoPlayer player;

    static {
        DEFAULT_FLAGS = 0;
    }

    public final int getScreenMode() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        // An empty or absent path ends the screen at once, and the early return means no player is
        // built, which is why onDestroy checks the field for null.
        String path = getIntent().getStringExtra("vpa:path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        TitleBar.a_2 configure = (titleBar = (TitleBar) findViewById(R.id.title_bar)).getConfigure();
        // The title bar's click handling goes to a FinishOrDialogClickListener built with this
        // activity and 0.
        configure.f(new FinishOrDialogClickListener(this, 0));
        int parseColor = Color.parseColor("#7F000000");
        titleBar.i = parseColor;
        titleBar.j = -1;
        configure.a();
        this.bottomView = findViewById(R.id.v_bottom);
        AppCompatSeekBar progressSeekBar = (AppCompatSeekBar) findViewById(R.id.sb_progress);
        progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        ImageView playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        ImageView replayButton = (ImageView) findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(new ViewClickDispatcher(this, 1));
        TextView progressDurationText = (TextView) findViewById(R.id.tv_progress_duration);

        // Build the player and give it the video at the given path
        this.player = new ExoPlayer.Builder(this).build();
        Uri uri = Uri.parse(path);
        this.player.setMediaItem(MediaItem.fromUri(uri));
        ExoPlayer attachedPlayer = this.player;
        // The state listener is given the play and replay buttons and the seek bar, and it is
        // added before prepare() so it receives the state changes that come from loading.
        PlayerStateListener playerListener = new PlayerStateListener(this, playButton, replayButton, progressSeekBar);
        attachedPlayer.addListener(playerListener);
        this.player.prepare();
        // With play-when-ready set, playback starts by itself once preparation finishes, so no
        // separate play call is needed.
        this.player.setPlayWhenReady(true);
        PlayerView playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.setBackgroundColor(-16777216);
        playerView.setPlayer(this.player);
        playerView.setOnClickListener(new PlayerControlsClickListener(this, 0));
        // The progress updater gets the duration text, the seek bar and the player view, and it
        // first runs 300 ms after setup.
        playerView.postDelayed(new PlayProgressUpdater(this, progressDurationText, progressSeekBar, playerView), 300L);
        getWindow().getDecorView().setSystemUiVisibility(5888);
    }

    @Override
    public final void onDestroy() {
        // Releases the player (and its playback thread) when the screen goes.
        if (this.player != null) {
            this.player.release();
        }
        super.onDestroy();
    }
}
