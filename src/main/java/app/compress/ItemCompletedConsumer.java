/*
 * Consumer for listeners.forEach that passes one fixed CompressResult to each CompressListener's
 * onResult; CompressRunnable uses it for items skipped without compressing.
 */
package app.compress;

import videomodel.CompressResult;

import java.util.function.Consumer;

public final class ItemCompletedConsumer implements Consumer {
    public final CompressResult result;

    public ItemCompletedConsumer(CompressResult result) {
        this.result = result;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onResult(this.result);
    }
}
