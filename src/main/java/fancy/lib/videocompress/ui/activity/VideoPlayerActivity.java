package fancy.lib.videocompress.ui.activity;

import a5.b0_2;
import a5.c0_2;
import a5.i0_2;

import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.d_2;
import androidx.media3.exoplayer.f_2;
import androidx.media3.ui.PlayerView;

import app.ui.widget.ViewClickDispatcher;

import c5.o_2;

import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.FinishOrDialogClickListener;
import app.ui.listener.PlayPauseClickListener;
import app.ui.listener.PlayProgressUpdater;
import app.ui.listener.PlayerControlsClickListener;
import app.ui.listener.PlayerSeekBarListener;
import app.ui.listener.PlayerStateListener;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import m4.p_2;
import m4.r_2;
import m4.s_2;

import p4.f0_2;
import p4.m_2;

import qi.a0_2;
import qi.y0_2;
import qi.z0_2;

import r4.e_2;

import t4.k_2;
import t4.l_2;
import t4.r0_2;
import t4.t0_2;

import presenter.Presenter;

public class VideoPlayerActivity extends AppBaseActivity<Presenter> {
    public static final int INITIAL_STATE;
    public TitleBar titleBar;
    public View bottomView;
    public d_2 player;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final int getScreenMode() {
        return 0;
    }

    /**
     * Finishes at once when the "vpa:path" extra is missing or empty, so every later step can
     * assume a non-empty path to parse.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        String path = getIntent().getStringExtra("vpa:path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        TitleBar.a_2 configure = (titleBar = (TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.f(new FinishOrDialogClickListener(this, 0));
        // Sets a half-transparent black title bar with white content (-1) over the video;
        // configure.a() applies these fields only after they are assigned.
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

        // Build the player with its own load control and track selector
        ExoPlayer.b_2 builder = new ExoPlayer.b_2(this);
        t4.g_2 loadControl = new t4.g_2();
        // Each builder setter checks that build has not yet happened; setting builder.t marks the
        // builder as used, so it cannot build a second player.
        p4.a_2.d(!builder.t);
        builder.f = new k_2(loadControl);
        o_2 trackSelector = new o_2(this);
        p4.a_2.d(!builder.t);
        builder.e = new l_2(trackSelector);
        p4.a_2.d(!builder.t);
        builder.t = true;
        this.player = new d_2(builder);

        // Create a progressive media source for the given path
        Uri uri = Uri.parse(path);
        e_2.b_2 dataSourceFactory = new e_2.b_2();
        g5.j_2 extractorsFactory = new g5.j_2();
        c0_2 extractorFactory = new c0_2(extractorsFactory, 0);
        d5.g_2 drmProvider = new d5.g_2();
        r_2.a_2.a_3 clippingBuilder = new r_2.a_2.a_3();
        z0_2 emptyMap = z0_2.g;
        a0_2.b_2 emptyIterator = a0_2.b;
        y0_2 emptyList = y0_2.e;
        List streamKeys = Collections.EMPTY_LIST;
        r_2.e_2 requestMetadata = r_2.e_2.a;
        // The Uri.parse result is not null for a non-empty path, so the media item always carries
        // a playable local configuration here.
        r_2.d_2 localConfiguration = uri != null ? new r_2.d_2(uri, emptyList) : null;
        r_2 mediaItem = new r_2("", new r_2.b_2(clippingBuilder), localConfiguration, new r_2.c_2(), androidx.media3.common.b_2.y, requestMetadata);
        b0_2 mediaSource = new b0_2(mediaItem, dataSourceFactory, extractorFactory, drmProvider);

        // Replace the player's media sources with the single new one
        d_2 mediaPlayer = this.player;
        // Clears any existing source holders first, shrinking the shuffle order by the same count,
        // so the single new source ends up at index 0.
        mediaPlayer.H();
        List mediaSources = Collections.singletonList(mediaSource);
        mediaPlayer.H();
        mediaPlayer.H();
        mediaPlayer.s(mediaPlayer.f0);
        mediaPlayer.getCurrentPosition();
        mediaPlayer.F++;
        ArrayList holders = mediaPlayer.o;
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int i = size - 1; i >= 0; i--) {
                holders.remove(i);
            }
            mediaPlayer.K = mediaPlayer.K.a(size);
        }
        ArrayList holderList = new ArrayList<>();
        for (int i = 0; i < mediaSources.size(); i++) {
            androidx.media3.exoplayer.g_2.c_2 holder = new androidx.media3.exoplayer.g_2.c_2((a5.o_2) mediaSources.get(i), mediaPlayer.p);
            holderList.add(holder);
            holders.add(i, new d_2.d_3(holder.b, holder.a));
        }
        mediaPlayer.K = mediaPlayer.K.b(holderList.size());
        t0_2 timeline = new t0_2(holders, mediaPlayer.K);
        boolean isEmpty = timeline.p();
        int windowCount = timeline.e;
        // With windowCount at least 0 this check never throws. The start window comes from the
        // player's shuffle mode setting.
        if (!isEmpty && -1 >= windowCount) {
            throw new p_2();
        }
        int startWindowIndex = timeline.a(mediaPlayer.E);
        r0_2 playbackInfo = mediaPlayer.v(mediaPlayer.f0, timeline, mediaPlayer.w(timeline, startWindowIndex, -9223372036854775807L));
        int state = playbackInfo.e;
        // A non-idle player moves to buffering (2) when the start window exists, otherwise it
        // moves to ended (4).
        if (startWindowIndex != -1 && state != 1) {
            if (!timeline.p() && startWindowIndex < windowCount) {
                state = 2;
            } else {
                state = 4;
            }
        }
        r0_2 newPlaybackInfo = playbackInfo.g(state);
        f_2 internalPlayer = mediaPlayer.k;
        // The unset-time constant marks no requested start position, so playback starts at the
        // window's default position.
        long startPositionUs = f0_2.E(-9223372036854775807L);
        i0_2 shuffleOrder = mediaPlayer.K;
        // Sends message 17 so the internal playback thread swaps in the new holders; the public
        // state is then updated with a timeline-change reason.
        internalPlayer.h.obtainMessage(17, new f_2.a_2(holderList, shuffleOrder, startWindowIndex, startPositionUs)).b();
        mediaPlayer.F(newPlaybackInfo, 0, 1, !mediaPlayer.f0.b.a.equals(newPlaybackInfo.b.a) && !mediaPlayer.f0.a.p(), 4, mediaPlayer.r(newPlaybackInfo), -1, false);

        d_2 attachedPlayer = this.player;
        PlayerStateListener playerListener = new PlayerStateListener(this, playButton, replayButton, progressSeekBar);
        // The listener must be registered before prepare() so it sees the first state changes,
        // which it uses to switch the play/replay buttons and the seek bar.
        attachedPlayer.l.a(playerListener);
        this.player.prepare();
        this.player.B(true);
        PlayerView playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.setBackgroundColor(-16777216);
        playerView.setPlayer(this.player);
        playerView.setOnClickListener(new PlayerControlsClickListener(this, 0));
        // The first progress update runs 300 ms after creation, once the view has been laid out.
        playerView.postDelayed(new PlayProgressUpdater(this, progressDurationText, progressSeekBar, playerView), 300L);
        // 5888 combines the layout-stable, hide-navigation and fullscreen layout flags, so the
        // video draws under the system bars.
        getWindow().getDecorView().setSystemUiVisibility(5888);
    }

    @Override
    public final void onDestroy() {
        d_2 exoPlayer = this.player;
        StringBuilder builder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(exoPlayer)))
                .append(" [AndroidXMedia3/1.3.1] [").append(f0_2.e).append("] [");
        HashSet<String> registeredModules = s_2.a;
        String modulesString;
        synchronized (s_2.class) {
            modulesString = s_2.b;
        }
        m_2.e("ExoPlayerImpl", builder.append(modulesString).append("]").toString());
        exoPlayer.H();
        // Below API 21 the player keeps its own AudioTrack, which must be released here by hand.
        if (f0_2.a < 21) {
            AudioTrack track = exoPlayer.N;
            if (track != null) {
                track.release();
                exoPlayer.N = null;
            }
        }
        exoPlayer.y.a();
        androidx.media3.exoplayer.b_2 audioFocusManager = exoPlayer.z;
        audioFocusManager.c = null;
        audioFocusManager.a();
        f_2 internalPlayer = exoPlayer.k;
        boolean released;
        // Asks the playback thread to release only while it is still alive and not yet released,
        // then waits for up to the release timeout.
        synchronized (internalPlayer) {
            if (!internalPlayer.z && internalPlayer.j.getThread().isAlive()) {
                internalPlayer.h.sendEmptyMessage(7);
                internalPlayer.g0(new t4.a0_2(internalPlayer), internalPlayer.v);
                released = internalPlayer.z;
            } else {
                released = true;
            }
        }
        // A release that timed out is reported to listeners as an error event (10) before they are
        // cleared.
        if (!released) {
            exoPlayer.l.e(10, new ac.p_2());
        }
        exoPlayer.l.d();
        exoPlayer.i.b();
        exoPlayer.s.c(exoPlayer.q);
        r0_2 currentInfo = exoPlayer.f0;
        // A pending sleep-for-offload state is cleared first so the idle copy does not carry it
        // over.
        if (currentInfo.o) {
            exoPlayer.f0 = currentInfo.a();
        }
        r0_2 idleInfo = exoPlayer.f0.g(1);
        exoPlayer.f0 = idleInfo;
        r0_2 resetInfo = idleInfo.b(idleInfo.b);
        exoPlayer.f0 = resetInfo;
        resetInfo.p = resetInfo.r;
        exoPlayer.f0.q = 0L;
        exoPlayer.q.release();
        exoPlayer.h.d();
        exoPlayer.y();
        Surface surface = exoPlayer.P;
        if (surface != null) {
            surface.release();
            exoPlayer.P = null;
        }
        exoPlayer.a0 = o4.b_2.b;
        super.onDestroy();
    }
}
