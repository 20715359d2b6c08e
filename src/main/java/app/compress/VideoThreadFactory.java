/*
 * Names each new thread "video-compression-thread-" plus the manager's pendingCount, then
 * increments that count; the first thread ends in 0 and the next in 1.
 */
package app.compress;

import java.util.concurrent.ThreadFactory;

public final class VideoThreadFactory implements ThreadFactory {
    public final VideoCompressManager videoCompressor;

    public VideoThreadFactory(VideoCompressManager videoCompressor) {
        this.videoCompressor = videoCompressor;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        VideoCompressManager videoCompressor = this.videoCompressor;
        return new Thread(runnable, "video-compression-thread-" + videoCompressor.pendingCount++);
    }
}
