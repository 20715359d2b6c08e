/*
 * Delivers the final figures of a compression run to the compressing view, if one is attached.
 */
package app.jalrivia.task;

import contract.PhotoCompressingView;

import fancy.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;

public final class ResultRunnable implements Runnable {
    public final PhotoCompressingPresenter.CancelToken holder;
    public final int total;
    /**
     * Images handled before the run ended or was cancelled; below total after a cancel.
     */
    public final int processed;
    public final long originalBytes;
    /**
     * Sum of the resulting sizes, where unchanged images count with their original size, so
     * originalBytes minus this is the space saved.
     */
    public final long compressedBytes;

    public ResultRunnable(
            PhotoCompressingPresenter.CancelToken holder,
            int total,
            int processed,
            long originalBytes,
            long compressedBytes
    ) {
        this.holder = holder;
        this.total = total;
        this.processed = processed;
        this.originalBytes = originalBytes;
        this.compressedBytes = compressedBytes;
    }

    @Override
    public final void run() {
        PhotoCompressingView instance = (PhotoCompressingView) this.holder.presenter.view;
        if (instance != null) {
            instance.onCompressFinished(this.total, this.processed, this.originalBytes, this.compressedBytes);
        }
    }
}
