/*
 * Moves the selected photos into the recycle bin and updates the similar-photo groups to match.
 * doWork goes through selectedPhotos and, while holding a lock on the RecycleBinManager, renames
 * each file to a random name inside the AlvaVel bin directory and records it through
 * recycleBinDao. It queues each recycled photo's original path for media scanning in batches of
 * 100 and takes the photo out of its group. Groups left with fewer than two photos are then
 * dropped, and the sizes of the photos that remain are summed. The start, progress and result
 * hooks drive a progress dialog on the presenter's view through callback.
 */
package photo.task;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core3.AppPrefs;
import app.core3.RecycleBinDirs;
import app.logging.LogHelper;
import app.servicestarter.MediaStoreHelper;
import app.task.TrackedAsyncTask;

import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter.GroupingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;
import alvavel.hash.RecycleBinManager;
import contract.SimilarPhotosView;

public final class CleanSimilarPhotosTask extends TrackedAsyncTask<Void, Integer, Void> {

    /**
     * Raw list of PhotoFolder rebuilt by doWork from inputGroups through copyFolders; the result
     * hook hands it to the presenter and the view.
     */
    public ArrayList groups;
    /**
     * Set from outside; while it is null no hook touches the presenter or view, though saved space
     * is still updated.
     */
    public GroupingListener callback;
    public final RecycleBinManager recycleBin;
    public final List<PhotoFolder> inputGroups;
    @SuppressLint("StaticFieldLeak")
    public final Context appContext;
    /**
     * Tallies of recycled and failed photos; their sum is the progress value published after each
     * photo.
     */
    public int successCount = 0;
    public int failedCount = 0;
    public final HashSet<PhotoFileItem> selectedPhotos;
    /**
     * Total size of the photos still in groups of two or more after cleaning; only successfully
     * recycled photos add to cleanedSize.
     */
    public long remainingSize = 0L;
    public long cleanedSize = 0L;

    public CleanSimilarPhotosTask(Context context, List<PhotoFolder> groups, Set<PhotoFileItem> selectedPhotos) {
        this.inputGroups = groups;
        // HashSet's copy constructor takes its own copy, so later edits to the caller's set do not
        // change this run, and photos that are equal collapse into one entry.
        this.selectedPhotos = new HashSet<>(selectedPhotos);
        this.recycleBin = new RecycleBinManager(context);
        // Keeps the application context rather than the context passed in, which is what the
        // StaticFieldLeak suppression covers.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onResult(Void unused) {
        // Persist cleaned size
        AppPrefs.addSavedSpace(this.appContext, this.cleanedSize);

        GroupingListener listener = this.callback;
        if (listener != null) {
            AlvaVelMainPresenter presenter = listener.presenter;
            // The presenter's groups are replaced with the edited list before the view is checked,
            // so they update even with no view attached.
            presenter.groups = this.groups;
            SimilarPhotosView view = (SimilarPhotosView) presenter.view;
            if (view != null) {
                view.onCleanComplete(this.successCount, this.remainingSize, this.groups);
                // Outcome logging happens only when a view is attached; any failure at all is
                // logged as an error.
                if (this.failedCount > 0) {
                    AlvaVelMainPresenter.logger.error("Fail to clean similar photos, successCount: " + this.successCount
                            + ", failedCount: " + this.failedCount, null);
                } else {
                    LogHelper.logWithValue("Success to clean similar photos, successCount: ", this.successCount,
                            AlvaVelMainPresenter.logger);
                }
            }
        }
    }

    @Override
    public final void onTaskStart() {
        GroupingListener listener = this.callback;
        if (listener != null) {
            // The dialog maximum is the number of distinct selected photos, which matches the
            // final progress value of successCount plus failedCount.
            int max = this.selectedPhotos.size();
            SimilarPhotosView view = (SimilarPhotosView) listener.presenter.view;
            if (view != null) {
                view.showCleanProgressDialog(max, this.taskId);
            }
        }
    }

    @Override
    public final Void doWork(Void[] voids) {
        this.groups = PhotoFolder.copyFolders(this.inputGroups);
        ArrayList<String> scannedFiles = new ArrayList();
        this.cleanedSize = 0L;

        Iterator iter = this.selectedPhotos.iterator();
        while (iter.hasNext()) {
            PhotoFileItem photo = (PhotoFileItem) iter.next();
            boolean recycled;
            RecycleBinManager recycleBin = this.recycleBin;
            // Move the photo into the recycle bin folder under a random name and record it in the db
            synchronized (recycleBin) {
                // A fresh File is built from the photo's absolute path, so exists and renameTo
                // check the disk at this moment.
                File file = new File(photo.file.getAbsolutePath());
                if (!file.exists()) {
                    RecycleBinManager.LOG.error("File does not exist, path: " + file.getAbsolutePath(), null);
                    recycled = false;
                } else {
                    // A random UUID as the target name keeps photos that share a file name from
                    // colliding inside the single bin directory.
                    String uuid = UUID.randomUUID().toString();
                    File recycleBinDir = RecycleBinDirs.getAlvaVelDir(recycleBin.appContext);
                    File target = new File(recycleBinDir, uuid);
                    if (file.renameTo(target)) {
                        RecycleBinPhoto recycleBinPhoto = new RecycleBinPhoto(photo.width,
                                photo.file.getAbsolutePath(), uuid, photo.height, 0L, System.currentTimeMillis(),
                                photo.size, photo.modifiedTime);
                        // A photo counts as recycled only if both the rename succeeded and the
                        // insert returned a positive row id.
                        recycled = recycleBin.recycleBinDao.insert(recycleBinPhoto) > 0L;
                        if (!recycled) {
                            RecycleBinManager.LOG.error("Fail to insert record to db, " + recycleBinPhoto, null);
                        }
                    } else {
                        RecycleBinManager.LOG.error("Fail to move file, " + file.getAbsolutePath() + " -> "
                                + target.getAbsolutePath(), null);
                        recycled = false;
                    }
                }
            }
            if (recycled) {
                ++this.successCount;
                String filePath = photo.file.getAbsolutePath();
                // The full original path is queued here. The scan batch therefore holds complete
                // paths.
                scannedFiles.add(filePath);
                int scannedCount = scannedFiles.size();
                // With 250 recycled photos, scans run at the 100th and 200th, and the last 50 are
                // flushed after the loop.
                if (scannedCount >= 100) {
                    MediaStoreHelper.scanFiles(this.appContext, scannedFiles);
                    scannedFiles.clear();
                }

                this.cleanedSize += photo.size;
            } else {
                ++this.failedCount;
            }

            // This removal runs for every photo, whether or not it was recycled, and stops at the
            // first group that held the photo.
            Iterator groupIter = this.groups.iterator();

            while (groupIter.hasNext()) {
                PhotoFolder group = (PhotoFolder) groupIter.next();
                boolean removed = group.photos.remove(photo);
                if (removed) {
                    group.selectedPhotos.remove(photo);
                    break;
                }
            }

            // Reports how many photos have been processed so far, counting failures as well as
            // successes.
            this.publishProgress(this.successCount + this.failedCount);
        }

        if (!scannedFiles.isEmpty()) {
            MediaStoreHelper.scanFiles(this.appContext, scannedFiles);
            scannedFiles.clear();
        }

        // GroupSizeFilter drops groups with fewer than two photos; for example, a group of three
        // with two photos cleaned keeps one photo and is removed.
        this.groups.removeIf(new GroupSizeFilter());
        Iterator remainingGroups = this.groups.iterator();

        // Sums the sizes of every photo in the surviving groups.
        while (remainingGroups.hasNext()) {
            PhotoFolder group = (PhotoFolder) remainingGroups.next();
            Iterator photoIter = group.photos.iterator();

            while (photoIter.hasNext()) {
                PhotoFileItem photo = (PhotoFileItem) photoIter.next();
                this.remainingSize += photo.size;
            }
        }

        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        GroupingListener listener = this.callback;
        if (listener != null) {
            // values[0] is the processed count published from doWork.
            int progress = values[0];
            SimilarPhotosView view = (SimilarPhotosView) listener.presenter.view;
            if (view != null) {
                view.updateCleanProgress(progress);
            }
        }
    }
}
