// Stand-in for androidx.media3.ui.PlayerView (not served as a jar): a FrameLayout with a SurfaceView
// that the attached player draws its video into.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private Player mPlayer;
    private boolean mUseController = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer instanceof ExoPlayer) {
                    ((ExoPlayer) mPlayer).setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mPlayer instanceof ExoPlayer) {
                    ((ExoPlayer) mPlayer).setVideoSurfaceHolder(null);
                }
            }
        });
    }

    public void setPlayer(Player player) {
        if (mPlayer instanceof ExoPlayer && mPlayer != player) {
            ((ExoPlayer) mPlayer).setVideoSurfaceHolder(null);
        }
        mPlayer = player;
        if (player instanceof ExoPlayer && mSurfaceView.getHolder().getSurface() != null
                && mSurfaceView.getHolder().getSurface().isValid()) {
            ((ExoPlayer) player).setVideoSurfaceHolder(mSurfaceView.getHolder());
        }
    }

    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * Only stored: this view draws no playback controls, while PlayerView shows or hides its
     * controller by this flag.
     */
    public void setUseController(boolean useController) {
        mUseController = useController;
    }

    public boolean getUseController() {
        return mUseController;
    }

    public SurfaceView getVideoSurfaceView() {
        return mSurfaceView;
    }
}
