package fz;

import java.util.ArrayList;

import presenter.Presenter;

/**
 * Presenter of the video compress preview screen.
 */
public interface CompressPreviewContract extends Presenter {
    /**
     * Deletes the videos at the given paths.
     */
    void deleteVideos(ArrayList paths);
}
