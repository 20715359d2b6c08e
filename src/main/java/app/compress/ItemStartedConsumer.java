/*
 * Tells each CompressListener, through onVideoSelected, which item CompressRunnable is about to
 * process, before any progress or result for it.
 */
package app.compress;

import videomodel.CacheFile2;

import java.util.function.Consumer;

public final class ItemStartedConsumer implements Consumer {
    public final CacheFile2 item;

    public ItemStartedConsumer(CacheFile2 item) {
        this.item = item;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onVideoSelected(this.item);
    }
}
