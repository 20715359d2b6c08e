/*
 * Carries one progress step of a compression run to the main thread and hands the total and the
 * count of images done so far to the compressing view, if one is attached.
 */
package app.jalrivia.task;

import contract.PhotoCompressingView;

import fancy.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;

public final class ItemProgressRunnable implements Runnable {
    public final PhotoCompressingPresenter.CancelToken holder;
    public final int total;
    /**
     * Number of images processed so far, counted from 1, not a zero-based index.
     */
    public final int position;

    public ItemProgressRunnable(PhotoCompressingPresenter.CancelToken holder, int total, int position) {
        this.holder = holder;
        this.total = total;
        this.position = position;
    }

    @Override
    public final void run() {
        PhotoCompressingView instance = (PhotoCompressingView) this.holder.presenter.view;
        if (instance != null) {
            instance.onProgressUpdate(this.total, this.position);
        }
    }
}
