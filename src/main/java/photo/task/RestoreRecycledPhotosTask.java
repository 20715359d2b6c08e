/*
 * Restores recycle-bin photos to their source paths. For each RecycleBinPhoto, doWork renames the
 * bin file, named by fileName inside the AlvaVel bin directory, back to photo.path under a lock on
 * the RecycleBinManager, and drops its database record. It then counts the result, adds the
 * restored file's size and queues the path for media scanning in batches of 100. The result hook
 * subtracts the restored size from the saved space, closes the progress dialog and makes the
 * presenter reload.
 */
package photo.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core3.AppPrefs;
import app.core3.RecycleBinDirs;
import app.common.CollectionUtils2;
import app.servicestarter.FileSizeUtils;
import app.servicestarter.MediaStoreHelper;
import app.task.TrackedAsyncTask;

import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter.DeleteListener;

import java.io.File;
import java.util.ArrayList;

import alvavel.hash.RecycleBinManager;
import contract.RecycleBinView;

public final class RestoreRecycledPhotosTask extends TrackedAsyncTask<Void, Integer, Void> {

    public DeleteListener callback;
    public final ArrayList<RecycleBinPhoto> photos;
    public final RecycleBinManager recycleBin;
    @SuppressLint("StaticFieldLeak")
    public final Context appContext;
    public int restoredCount = 0;
    public int failedCount = 0;
    public long restoredSize = 0L;

    public RestoreRecycledPhotosTask(Context context, ArrayList<RecycleBinPhoto> photos) {
        this.photos = photos;
        this.recycleBin = new RecycleBinManager(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onResult(Void unused) {
        // Deduct restored size from saved space
        AppPrefs.addSavedSpace(this.appContext, -this.restoredSize);

        DeleteListener listener = this.callback;
        if (listener != null) {
            PhotoRecycleBinPresenter presenter = listener.presenter;
            RecycleBinView view = (RecycleBinView) presenter.view;
            if (view != null) {
                view.dismissRestoreProgress();
                presenter.emitReload();
            }
        }
    }

    @Override
    public final void onTaskStart() {
        DeleteListener listener = this.callback;
        if (listener != null) {
            // The dialog maximum is the list size, which is the final progress value.
            int max = this.photos.size();
            RecycleBinView view = (RecycleBinView) listener.presenter.view;
            if (view != null) {
                view.showRestoreProgressDialog(max, this.taskId);
            }
        }
    }

    @Override
    public final Void doWork(Void[] voids) {
        if (!CollectionUtils2.isEmpty(this.photos)) {
            // The size is reset only when there is work, and the list's initial capacity matches
            // the scan batch size of 100.
            this.restoredSize = 0L;
            ArrayList<String> scannedFiles = new ArrayList<>(100);

            for (RecycleBinPhoto photo : this.photos) {
                boolean restored;
                RecycleBinManager recycleBin = this.recycleBin;
                // Move the recycled file back to its source path
                synchronized (recycleBin) {
                    // fileName is the photo's name inside the bin directory, not its original
                    // name.
                    File file = new File(RecycleBinDirs.getAlvaVelDir(recycleBin.appContext), photo.fileName);
                    if (file.exists()) {
                        if (file.renameTo(new File(photo.path))) {
                            RecycleBinManager.LOG.debug("Succeed to restore recycled photo, sourcePath: "
                                    + photo.path);
                            // The record is removed only after a successful move, so a failed
                            // rename leaves the photo listed in the bin.
                            recycleBin.deleteRecordFromDb(photo);
                            restored = true;
                        } else {
                            RecycleBinManager.LOG.error("Fail to restore recycled photo, "
                                    + file.getAbsolutePath() + " -> " + photo.path, null);
                            restored = false;
                        }
                    } else {
                        RecycleBinManager.LOG.error("Photo file do not exist, path: " + file.getAbsolutePath()
                                + ", uuid: " + photo.fileName, null);
                        // When the bin file is missing, its record is still deleted so the entry
                        // vanishes on reload, yet it counts as a failure.
                        recycleBin.deleteRecordFromDb(photo);
                        restored = false;
                    }
                }

                if (restored) {
                    ++this.restoredCount;
                    // Add restored file size to the counter
                    this.restoredSize += FileSizeUtils.getFileSize(new File(photo.path));
                    // As in cleaning, full paths are queued here for the media scan, in batches
                    // of 100.
                    scannedFiles.add(photo.path);
                    int size = scannedFiles.size();
                    if (size >= 100) {
                        MediaStoreHelper.scanFiles(this.appContext, scannedFiles);
                        scannedFiles.clear();
                    }
                } else {
                    ++this.failedCount;
                }

                // Reports photos processed so far, failed ones included.
                this.publishProgress(this.restoredCount + this.failedCount);
            }

            // Flushes the final partial batch; 130 restores scan once at 100 and then the
            // remaining 30 here.
            if (!scannedFiles.isEmpty()) {
                MediaStoreHelper.scanFiles(this.appContext, scannedFiles);
                scannedFiles.clear();
            }
        }

        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        DeleteListener listener = this.callback;
        if (listener != null) {
            this.photos.size();
            // values[0] is the processed count published from doWork.
            int progress = values[0];
            RecycleBinView view = (RecycleBinView) listener.presenter.view;
            if (view != null) {
                view.updateRestoreProgress(progress);
            }
        }
    }
}
