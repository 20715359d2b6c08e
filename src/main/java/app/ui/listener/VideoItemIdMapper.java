package app.ui.listener;

import videomodel.CacheFile2;

import java.util.function.Function;

/**
 * Maps a CacheFile2 to its id; throws ClassCastException for any other type.
 */
public final class VideoItemIdMapper implements Function
{
    @Override
    public final Object apply(final Object o) {
        return ((CacheFile2)o).id;
    }
}
