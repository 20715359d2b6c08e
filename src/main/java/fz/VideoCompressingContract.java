package fz;

import java.util.ArrayList;
import java.util.List;

import presenter.Presenter;

/**
 * Presenter of the video compressing screen.
 */
public interface VideoCompressingContract extends Presenter {
    void loadVideos(ArrayList ids);

    void startCompressing(int compressLevel, List videos, boolean replaceOriginal);

    /**
     * Stops what startCompressing started.
     */
    void cancelCompressing();
}
