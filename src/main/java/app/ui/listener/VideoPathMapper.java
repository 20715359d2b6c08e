package app.ui.listener;

import videomodel.VideoFile;

import java.util.function.Function;

/**
 * Despite its name, returns the video id, not the path.
 */
public final class VideoPathMapper implements Function
{
    @Override
    public final Object apply(final Object o) {
        final VideoFile e = (VideoFile)o;
        return e.id;
    }
}
