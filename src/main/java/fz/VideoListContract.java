package fz;

import presenter.Presenter;

/**
 * Presenter of the video compress list screen.
 */
public interface VideoListContract extends Presenter {
    /**
     * Loads the device's videos again for the list screen.
     */
    void reloadVideos();
}
