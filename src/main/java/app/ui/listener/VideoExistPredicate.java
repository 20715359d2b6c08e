/*
 * Keeps a video only while its file still exists on disk, and removes a missing one from the
 * activity's selectedVideos.
 */
package app.ui.listener;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import videomodel.CacheFile2;

import java.io.File;
import java.util.function.Predicate;

public final class VideoExistPredicate implements Predicate
{
    public final VideoCompressMainActivity activity;
    
    public VideoExistPredicate(final VideoCompressMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean test(final Object o) {
        final CacheFile2 e = (CacheFile2)o;
        if (new File(e.path).exists()) {
            return true;
        }
        // The test changes shared state, so filtering a stream with this predicate also shrinks
        // the activity's selection.
        this.activity.selectedVideos.remove(e);
        return false;
    }
}
