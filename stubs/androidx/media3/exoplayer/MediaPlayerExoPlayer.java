// Part of the stand-in for androidx.media3.exoplayer (not served as a jar): the ExoPlayer that
// ExoPlayer.Builder makes, playing the media item with android.media.MediaPlayer; errors go to
// the listeners' onPlayerError and leave the player idle.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import java.util.ArrayList;

/**
 * Listeners never hear onMetadata from this player, while ExoPlayer reports the timed metadata it
 * finds in the stream.
 */
final class MediaPlayerExoPlayer implements ExoPlayer {
    private final Context mContext;
    private final ArrayList<Listener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private MediaItem mMediaItem;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private int mRepeatMode = REPEAT_MODE_OFF;
    private float mVolume = 1f;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPlaying;

    MediaPlayerExoPlayer(Context context) {
        mContext = context;
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        mMediaItem = mediaItem;
        releasePlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (mMediaItem == null || mMediaItem.localConfiguration == null || mState != STATE_IDLE) {
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        setState(STATE_BUFFERING);
        try {
            player.setDataSource(mContext, mMediaItem.localConfiguration.uri);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.setLooping(mRepeatMode != REPEAT_MODE_OFF);
            player.setVolume(mVolume, mVolume);
            player.setOnPreparedListener(mp -> {
                setState(STATE_READY);
                updatePlaying();
            });
            player.setOnCompletionListener(mp -> {
                if (mRepeatMode == REPEAT_MODE_OFF) {
                    setState(STATE_ENDED);
                    updatePlaying();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                fail(new PlaybackException("MediaPlayer error " + what + "/" + extra, null,
                        PlaybackException.ERROR_CODE_UNSPECIFIED));
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            fail(new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    private void fail(PlaybackException error) {
        releasePlayer();
        setState(STATE_IDLE);
        updatePlaying();
        for (Listener l : new ArrayList<>(mListeners)) {
            l.onPlayerError(error);
        }
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            for (Listener l : new ArrayList<>(mListeners)) {
                l.onPlaybackStateChanged(state);
            }
        }
    }

    private void updatePlaying() {
        boolean shouldPlay = mPlayWhenReady && mState == STATE_READY && mMediaPlayer != null;
        if (mMediaPlayer != null) {
            try {
                if (shouldPlay && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                } else if (!shouldPlay && mState == STATE_READY && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                shouldPlay = false;
            }
        }
        if (shouldPlay != mPlaying) {
            mPlaying = shouldPlay;
            for (Listener l : new ArrayList<>(mListeners)) {
                l.onIsPlayingChanged(shouldPlay);
            }
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady != playWhenReady) {
            mPlayWhenReady = playWhenReady;
            for (Listener l : new ArrayList<>(mListeners)) {
                l.onPlayWhenReadyChanged(playWhenReady, 1);
            }
        }
        if (playWhenReady && mState == STATE_ENDED) {
            return;
        }
        updatePlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long positionMs) {
        // A seek while idle or buffering is dropped here; ExoPlayer keeps the requested position
        // and plays from it once ready.
        if (mMediaPlayer != null && (mState == STATE_READY || mState == STATE_ENDED)) {
            mMediaPlayer.seekTo((int) positionMs);
            if (mState == STATE_ENDED) {
                setState(STATE_READY);
            }
            updatePlaying();
        }
    }

    @Override
    public long getCurrentPosition() {
        // While buffering this reports 0, where ExoPlayer reports the position being loaded, such
        // as a pending seek target.
        if (mMediaPlayer == null || mState == STATE_IDLE || mState == STATE_BUFFERING) {
            return 0;
        }
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer == null || mState == STATE_IDLE || mState == STATE_BUFFERING) {
            return -9223372036854775807L;
        }
        try {
            return mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return -9223372036854775807L;
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    @Override
    public int getRepeatMode() {
        return mRepeatMode;
    }

    @Override
    public void setVolume(float volume) {
        // ExoPlayer clamps the volume to 0..1; this stub hands it to MediaPlayer as given.
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDisplay(surfaceHolder);
            } catch (IllegalStateException ignored) {
                // the surface is set again on the next prepare
            }
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        setState(STATE_IDLE);
        updatePlaying();
    }

    @Override
    public void release() {
        stop();
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (RuntimeException ignored) {
                // already released
            }
            mMediaPlayer = null;
        }
    }
}
