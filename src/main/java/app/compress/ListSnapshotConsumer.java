/*
 * Gives each CompressListener its own new copy of the manager's pendingResults through
 * onListLoaded; CompressRunnable sends it when a cancel stops the run, carrying the results so
 * far.
 */
package app.compress;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListSnapshotConsumer implements Consumer {
    public final VideoCompressManager videoCompressor;

    public ListSnapshotConsumer(VideoCompressManager videoCompressor) {
        this.videoCompressor = videoCompressor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onListLoaded(new ArrayList<>(this.videoCompressor.pendingResults));
    }
}
