// Stand-in for androidx.media3.exoplayer.ExoPlayer (not served as a jar): a Player; its Builder
// makes one that plays through the platform MediaPlayer.
package androidx.media3.exoplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.media3.common.Player;

public interface ExoPlayer extends Player {
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);

    final class Builder {
        private final Context mContext;
        private boolean mBuilt;

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public ExoPlayer build() {
            if (mBuilt) {
                throw new IllegalStateException("build() has already been called");
            }
            mBuilt = true;
            return new MediaPlayerExoPlayer(mContext);
        }
    }
}
