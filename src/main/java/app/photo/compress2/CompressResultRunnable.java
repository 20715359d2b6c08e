/*
 * Carries a progress value, a total size and a compressed size into showResult on the given
 * activity. As a Runnable it can be queued and run later, with the values fixed at construction.
 */
package app.photo.compress2;

import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class CompressResultRunnable implements Runnable {

    public final PhotoCompressingActivity activity;
    public final int progress;
    public final long totalSize;
    public final long compressedSize;

    public CompressResultRunnable(PhotoCompressingActivity activity, int progress, long totalSize, long compressedSize) {
        this.activity = activity;
        this.progress = progress;
        this.totalSize = totalSize;
        this.compressedSize = compressedSize;
    }

    @Override
    public final void run() {
        activity.showResult(this.progress, this.totalSize, this.compressedSize);
    }
}
