package contract;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;
import recyclebin.RecycleBinPhotoGroup;

/**
 * Photo recycle bin screen: the recycled photos by group, and the progress of a restore or a
 * permanent delete.
 */
public interface RecycleBinView extends MvpView {
    @Override
    Context getContext();

    void onPhotosLoaded(List<RecycleBinPhotoGroup> groups);

    /**
     * Opens the restore progress dialog for totalCount photos; updateRestoreProgress and
     * dismissRestoreProgress then drive it.
     */
    void showRestoreProgressDialog(int totalCount, String taskId);

    void updateRestoreProgress(int progress);

    void dismissRestoreProgress();

    /**
     * Same sequence as the restore dialog, but for a permanent delete.
     */
    void showDeleteProgressDialog(int totalCount, String taskId);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgress();
}
