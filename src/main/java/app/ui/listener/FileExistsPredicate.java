/*
 * Predicate over CacheFile2 entries that passes only those whose path names a file that exists
 * when tested. Input of any other type throws ClassCastException.
 */
package app.ui.listener;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

import app.core2.Logger;

import videomodel.CacheFile2;

import java.io.File;
import java.util.function.Predicate;

public final class FileExistsPredicate implements Predicate {
    @Override
    public boolean test(final Object o) {
        final CacheFile2 file = (CacheFile2) o;
        final Logger log = VideoCompressPreviewActivity.LOG;
        return new File(file.path).exists();
    }
}
