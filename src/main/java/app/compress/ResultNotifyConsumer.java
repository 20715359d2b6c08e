/*
 * Passes one CompressResult to each CompressListener's onResult; CompressRunnable uses it after an
 * attempted compression, whether the result succeeded or failed.
 */
package app.compress;

import videomodel.CompressResult;

import java.util.function.Consumer;

public final class ResultNotifyConsumer implements Consumer {
    public final CompressResult result;

    public ResultNotifyConsumer(CompressResult result) {
        this.result = result;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onResult(this.result);
    }
}
