/*
 * Tells the compressing view, if attached, that a run has begun and how many images it will
 * process.
 */
package app.jalrivia.task;

import contract.PhotoCompressingView;

import fancy.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;

public final class StartProgressRunnable implements Runnable {
    public final PhotoCompressingPresenter.CancelToken holder;
    /**
     * Number of images the MediaStore query returned, which can be fewer than the ids requested.
     */
    public final int count;

    public StartProgressRunnable(PhotoCompressingPresenter.CancelToken holder, int count) {
        this.holder = holder;
        this.count = count;
    }

    @Override
    public final void run() {
        PhotoCompressingView instance = (PhotoCompressingView) this.holder.presenter.view;
        if (instance != null) {
            instance.onCompressStart(this.count);
        }
    }
}
