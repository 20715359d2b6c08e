/*
 * Starts compressed-preview work for a photo at a chosen quality. The view must be attached first,
 * because onViewAttached is where the shared JalriViaController is fetched from the view's
 * context, and loadPreview reads the attached view before it hands the work to the high-priority
 * pool.
 */
package fancy.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import contract.PhotoCompressPreviewPresenter2;
import contract.PhotoCompressPreviewView;

import app.gallery.ImageModel;

import app.core2.ThreadPools;

import app.jalrivia.task.PreviewCompressRunnable;

import app.jalrivia.JalriViaController;

import presenter.BasePresenter;

import presenter2.MvpView;

public class JalriViaPreviewPresenter
        extends BasePresenter<PhotoCompressPreviewView>
        implements PhotoCompressPreviewPresenter2 {

    public JalriViaController photoManager;
    public final Handler mainHandler = new Handler(
            Looper.getMainLooper());

    @Override
    public void loadPreview(
            ImageModel photo, int quality
    ) {
        // With no view or no context there is nothing to show a result in, so no spinner is shown
        // and no task is queued.
        PhotoCompressPreviewView view = (PhotoCompressPreviewView) this.view;
        if (view == null || view.getContext() == null) return;
        // The loading state is shown on the calling thread before the work leaves it, so it always
        // appears before any result.
        view.showPreviewLoading(photo);
        ThreadPools.highPriorityPool.execute(
                new PreviewCompressRunnable(
                        this, photo, quality
                )
        );
    }

    @Override
    public void onViewAttached(
            PhotoCompressPreviewView view
    ) {
        photoManager = JalriViaController.getInstance(
                ((PhotoCompressPreviewView) view).getContext()
        );
    }
}
