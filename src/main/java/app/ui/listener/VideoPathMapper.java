/*
 * Maps a CacheFile2 to its id field. Any other input throws ClassCastException.
 */
package app.ui.listener;

import videomodel.CacheFile2;

import java.util.function.Function;

public final class VideoPathMapper implements Function
{
    @Override
    public final Object apply(final Object o) {
        final CacheFile2 e = (CacheFile2)o;
        return e.id;
    }
}
