package gz;

import fancy.lib.videocompress.ui.presenter.VideoCompressingPresenter;

/**
 * Posted when a video's progress arrives within 300 ms of the last shown one: shows the latest
 * progress once that window is over.
 */
public final class ItemCompleteTask implements Runnable {
    public final VideoCompressingPresenter.ProgressListener listener;
    public final int state;

    public ItemCompleteTask(VideoCompressingPresenter.ProgressListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        // Shows whatever progress the listener holds when this runs, not one captured at posting.
        listener.flushResult();
    }
}
