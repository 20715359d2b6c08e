/*
 * Permanently deletes a list of recycle-bin photos through RecycleBinManager.deleteRecycledPhoto,
 * counting successes and failures and publishing the running total after each one. The start hook
 * opens a delete progress dialog sized to the list, and the result hook closes it and asks the
 * presenter to reload. All UI calls go through callback and only run when it and the presenter's
 * view are set.
 */
package photo.task;

import android.content.Context;

import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter.ScanListener;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.CollectionUtils2;
import app.task.TrackedAsyncTask;
import alvavel.hash.RecycleBinManager;
import contract.RecycleBinView;

public final class EmptyRecycleBinTask extends TrackedAsyncTask<Void, Integer, Void> {

    public ScanListener callback;
    public final ArrayList<RecycleBinPhoto> photos;
    public final RecycleBinManager recycleBin;
    public int successCount = 0;
    public int failedCount = 0;

    public EmptyRecycleBinTask(Context context, ArrayList<RecycleBinPhoto> photos) {
        this.photos = photos;
        this.recycleBin = new RecycleBinManager(context);
    }

    @Override
    public final void onResult(Void unused) {
        ScanListener listener = this.callback;
        if (listener != null) {
            PhotoRecycleBinPresenter presenter = listener.presenter;
            RecycleBinView view = (RecycleBinView) presenter.view;
            if (view != null) {
                view.dismissDeleteProgress();
                // The reload runs after the dialog closes, so the list reflects the deletions.
                presenter.emitReload();
            }
        }
    }

    @Override
    public final void onTaskStart() {
        ScanListener listener = this.callback;
        if (listener != null) {
            // The maximum equals the list size, which is the last progress value once every photo
            // has been tried.
            int max = this.photos.size();
            RecycleBinView view = (RecycleBinView) listener.presenter.view;
            if (view != null) {
                view.showDeleteProgressDialog(max, this.taskId);
            }
        }
    }

    @Override
    public final Void doWork(Void[] voids) {
        ArrayList photos = this.photos;
        // An empty list skips the loop, so no progress is published and onResult only closes the
        // dialog and reloads.
        if (!CollectionUtils2.isEmpty(photos)) {
            Iterator photo = photos.iterator();
            while (photo.hasNext()) {
                RecycleBinPhoto recyclebinphoto = (RecycleBinPhoto) photo.next();
                boolean recycled = this.recycleBin.deleteRecycledPhoto(recyclebinphoto);
                if (recycled) {
                    ++this.successCount;
                } else {
                    ++this.failedCount;
                }
                // Reports the number of photos processed so far, failed ones included.
                this.publishProgress(this.successCount + this.failedCount);
            }
        }

        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        ScanListener listener = this.callback;
        if (listener != null) {
            this.photos.size();
            int progress = values[0];
            RecycleBinView view = (RecycleBinView) listener.presenter.view;
            if (view != null) {
                view.updateDeleteProgress(progress);
            }
        }
    }
}
