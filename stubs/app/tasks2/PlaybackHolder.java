// Stand-in for media3's ProgressiveMediaPeriod (a player-library internal shipped under the app's package
// app.tasks2; the player library is not served). Only the members the app's merged callbacks use;
// nothing in the app makes one.
package app.tasks2;

import extractor.SeekMap;

public class PlaybackHolder {
    public SeekMap seekMap;
    public Object icyHeaders;
    public long durationUs = -9223372036854775807L;
    public boolean isLengthKnown;
    public boolean isLive;
    public int dataType = 1;
    public boolean prepared;
    public boolean released;
    public Listener listener;
    public Callback callback;

    /** Marks the period prepared once its seek map is known. */
    public void maybeFinishPrepare() {
        if (released || prepared || seekMap == null) {
            return;
        }
        // Only sets the flag; media3 also builds the track groups and calls onPrepared.
        prepared = true;
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public interface Callback {
        void onContinueLoadingRequested(PlaybackHolder source);
    }
}
