package app.ui.listener;

import videomodel.VideoFile;

import java.util.function.Function;

/**
 * Maps a VideoFile to its id; throws ClassCastException for any other type.
 */
public final class VideoItemIdMapper implements Function
{
    @Override
    public final Object apply(final Object o) {
        return ((VideoFile)o).id;
    }
}
