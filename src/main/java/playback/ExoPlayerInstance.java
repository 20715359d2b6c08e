package playback;

import trackselection.TrackParams;

/**
 * The player whose track selection the player controls change.
 */
public interface ExoPlayerInstance {
    TrackParams getTrackSelectionParameters();

    /**
     * Replaces the parameters whole. To change one setting, read the current ones, adjust them and
     * set them back.
     */
    void setTrackSelectionParameters(TrackParams parameters);
}
