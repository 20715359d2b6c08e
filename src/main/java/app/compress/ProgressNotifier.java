/*
 * Multiplies the progress by 100 and truncates it to an int for onProgress, so 0.257 becomes 25;
 * ProgressForwarder creates one per update.
 */
package app.compress;

import videomodel.CacheFile2;

import java.util.function.Consumer;

public final class ProgressNotifier implements Consumer {
    public final CacheFile2 item;
    public final float progress;

    public ProgressNotifier(CacheFile2 item, float progress) {
        this.item = item;
        this.progress = progress;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((VideoCompressManager.CompressListener) obj).onProgress(this.item, (int) (this.progress * 100.0f));
    }
}
