/*
 * Captures a progress value and two sizes when built and passes them to the activity's showResult
 * when run. The fields are final, so a queued instance always shows the values it was built with.
 */
package app.photo.compress2;

import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class CompressProgressRunnable implements Runnable {
    public final PhotoCompressingActivity activity;
    public final int progress;
    public final long totalSize;
    public final long compressedSize;

    public CompressProgressRunnable(PhotoCompressingActivity activity, int progress, long totalSize, long compressedSize) {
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
