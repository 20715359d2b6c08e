/*
 * Set as the progress listener for one item's compression; each onProgress value is passed to
 * every manager listener through a new ProgressNotifier.
 */
package app.compress;

import videomodel.CacheFile2;

public final class ProgressForwarder {
    public final VideoCompressManager videoCompressor;
    public final CacheFile2 item;

    public ProgressForwarder(VideoCompressManager videoCompressor, CacheFile2 item) {
        this.videoCompressor = videoCompressor;
        this.item = item;
    }

    public final void onProgress(float progress) {
        this.videoCompressor.listeners.forEach(new ProgressNotifier(this.item, progress));
    }
}
