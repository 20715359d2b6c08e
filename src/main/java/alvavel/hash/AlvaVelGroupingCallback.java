/*
 * Groups photos as their hashes arrive. The task runner asks getTask for each index of photoQueue
 * until isFinished is true, runs the returned HashTask, and passes the hashed photo to
 * onTaskResult. onTaskResult adds the photo to the first existing group that holds a similar
 * member. Failing that, it pulls every similar ungrouped photo into a new group with it, or else
 * leaves it ungrouped. The scanner's groups, ungroupedPhotos, totalSize and executor are the
 * shared state. Each change to the grouping pushes a deep copy to the presenter, and every result
 * reports progress.
 */
package alvavel.hash;

import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

import app.core2.TaskRunner;
import photo.task.FindSimilarPhotosTask;
import photo.task.FindSimilarPhotosTask.ScanListener;
import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;

public final class AlvaVelGroupingCallback implements TaskRunner.TaskCallback {
    public final AlvaVelScanner scanner;

    /**
     * Indexed by the runner's index; an index at or past its size both ends the run and makes
     * getTask return null.
     */
    public final LinkedList photoQueue;

    public AlvaVelGroupingCallback(AlvaVelScanner scanner, LinkedList photoQueue) {
        this.scanner = scanner;
        this.photoQueue = photoQueue;
    }

    @Override
    public final boolean isFinished(int index) {
        return index >= this.photoQueue.size();
    }

    @Override
    public final void onTaskResult(int index, Object taskObj, Object resultObj) {
        AlvaVelScanner.HashTask completedTask = (AlvaVelScanner.HashTask) taskObj;
        PhotoFileItem currentPhoto = (PhotoFileItem) resultObj;

        AlvaVelScanner scannerInstance = this.scanner;
        ArrayList ungroupedPhotos = scannerInstance.ungroupedPhotos;
        ScanListener listener = scannerInstance.listener;

        // Also set when a new group is formed, so later it means the grouping changed and a
        // snapshot must be sent.
        boolean matchedInExistingGroup = false;
        ArrayList groups = scannerInstance.groups;
        int groupsSize = groups.size();
        // The first group with any member similar to the photo wins, so a photo joins at most one
        // group even if it resembles several.
        for (int i = 0; i < groupsSize; i++) {
            PhotoFolder group = (PhotoFolder) groups.get(i);
            Iterator iterator = group.photos.iterator();
            boolean isSimilar = false;
            while (iterator.hasNext()) {
                PhotoFileItem existingPhoto = (PhotoFileItem) iterator.next();
                if (AlvaVelScanner.isSimilar(existingPhoto, currentPhoto)) {
                    isSimilar = true;
                    break;
                }
            }

            if (isSimilar) {
                // Sharpness scoring is skipped once the executor is shut down, because execute on
                // a shut-down executor rejects the task; the photo is still grouped.
                if (!scannerInstance.executor.isShutdown()) {
                    scannerInstance.executor.execute(scannerInstance.new SharpnessTask(currentPhoto));
                }
                group.photos.add(currentPhoto);
                // Keeps members in descending natural order of PhotoFileItem after each insertion.
                Collections.sort(group.photos, Collections.reverseOrder());
                scannerInstance.totalSize += currentPhoto.size;
                matchedInExistingGroup = true;
                break;
            }
        }

        if (!matchedInExistingGroup) {
            // Every similar ungrouped photo is moved, not just the first; iterator.remove drops it
            // from ungroupedPhotos without breaking the loop.
            Iterator iterator = ungroupedPhotos.iterator();
            PhotoFolder candidateGroup = null;
            while (iterator.hasNext()) {
                PhotoFileItem existingPhoto = (PhotoFileItem) iterator.next();
                if (AlvaVelScanner.isSimilar(existingPhoto, currentPhoto)) {
                    if (candidateGroup == null) {
                        candidateGroup = new PhotoFolder(UUID.randomUUID().toString());
                    }
                    if (!scannerInstance.executor.isShutdown()) {
                        scannerInstance.executor.execute(scannerInstance.new SharpnessTask(existingPhoto));
                    }
                    candidateGroup.photos.add(existingPhoto);
                    scannerInstance.totalSize += existingPhoto.size;
                    iterator.remove();
                }
            }
            if (candidateGroup != null) {
                if (!scannerInstance.executor.isShutdown()) {
                    scannerInstance.executor.execute(scannerInstance.new SharpnessTask(currentPhoto));
                }
                candidateGroup.photos.add(currentPhoto);
                scannerInstance.totalSize += currentPhoto.size;
                Collections.sort(candidateGroup.photos, Collections.reverseOrder());
                // The new group is then re-sorted with all groups in descending natural order, so
                // index 0 is not guaranteed to keep it.
                groups.add(0, candidateGroup);
                Collections.sort(groups, Collections.reverseOrder());
                matchedInExistingGroup = true;
            }
        }

        if (!matchedInExistingGroup) {
            ungroupedPhotos.add(currentPhoto);
        }

        if (matchedInExistingGroup) {
            // A copy is sent so the presenter holds a snapshot while this callback keeps mutating
            // the live groups.
            ArrayList deepCopyGroups = PhotoFolder.copyFolders(scannerInstance.groups);
            FindSimilarPhotosTask task = listener.task;
            if (task.callback != null) {
                AlvaVelMainPresenter.ResultState result = new AlvaVelMainPresenter.ResultState();
                result.checked = false;
                result.photos = deepCopyGroups;
                task.callback.presenter.subject.onNext(result);
            }
        }

        // Progress is sent as [total, index]; for example, the tenth result of 40 queued photos
        // sends [40, 9].
        int total = this.photoQueue.size();
        FindSimilarPhotosTask task = listener.task;
        Integer[] progressParams = new Integer[2];
        progressParams[0] = Integer.valueOf(total);
        progressParams[1] = Integer.valueOf(index);
        FindSimilarPhotosTask.forwardProgress(task, progressParams);
    }

    @Override
    public final Object getTask(int index) {
        if (index < this.photoQueue.size()) {
            PhotoFileItem photoFileItem = (PhotoFileItem) this.photoQueue.get(index);
            return new AlvaVelScanner.HashTask(photoFileItem);
        }
        return null;
    }

    @Override
    public final boolean isCancelled() {
        return this.scanner.listener.task.isCancelled();
    }
}
