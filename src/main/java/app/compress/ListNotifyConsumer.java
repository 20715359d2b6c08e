/*
 * Gives each CompressListener its own new copy of the manager's pendingResults through
 * onListLoaded; CompressRunnable sends it once every item has been handled.
 */
package app.compress;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListNotifyConsumer implements Consumer {
    public final VideoCompressManager videoCompressor;

    public ListNotifyConsumer(VideoCompressManager videoCompressor) {
        this.videoCompressor = videoCompressor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onListLoaded(new ArrayList<>(this.videoCompressor.pendingResults));
    }
}
