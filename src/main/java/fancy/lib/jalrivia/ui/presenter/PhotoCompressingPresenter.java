/*
 * Runs batch compression of the photos whose ids are given, on the high-priority pool, and lets
 * that work be cancelled. CancelToken is the shared state: cancel() sets its volatile flag and
 * drops the presenter's reference to it.
 */
package fancy.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import contract.PhotoCompressor;
import contract.PhotoCompressingView;

import app.jalrivia.task.JalriViaRunnable;

import app.core2.ThreadPools;

import app.jalrivia.JalriViaController;

import presenter.BasePresenter;

import presenter2.MvpView;

public class PhotoCompressingPresenter
    extends BasePresenter<PhotoCompressingView>
    implements PhotoCompressor {

    public JalriViaController photoManager;
    public final Handler mainHandler = new Handler(
        Looper.getMainLooper());
    /**
     * startCompress does not store a token here, so cancel() acts only once something has put a
     * token in this field.
     */
    public CancelToken cancelToken;

    @Override
    public void startCompress(
        long[] photoIds, int quality
    ) {
        ThreadPools.highPriorityPool.execute(
            new JalriViaRunnable(
                this, photoIds, quality
            )
        );
    }

    @Override
    public void cancel() {
        if (cancelToken != null) {
            // The flag is volatile, so a task running on a pool thread that holds this token sees
            // the change without further locking.
            cancelToken.cancelled = true;
            // Clearing the field makes a second cancel() do nothing.
            cancelToken = null;
        }
    }

    @Override
    public void onViewAttached(
        PhotoCompressingView view
    ) {
        photoManager = JalriViaController.getInstance(
            ((PhotoCompressingView) view).getContext()
        );
    }

    public final class CancelToken {
        public final PhotoCompressingPresenter presenter = PhotoCompressingPresenter.this;
        public volatile boolean cancelled = false;
    }
}
