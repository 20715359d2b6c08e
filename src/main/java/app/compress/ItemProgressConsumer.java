/*
 * Reports a fixed progress of 100 for one item to each CompressListener, so listeners see skipped
 * items complete.
 */
package app.compress;

import videomodel.CacheFile2;

import java.util.function.Consumer;

public final class ItemProgressConsumer implements Consumer {
    public final CacheFile2 item;

    public ItemProgressConsumer(CacheFile2 item) {
        this.item = item;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onProgress(this.item, 100);
    }
}
