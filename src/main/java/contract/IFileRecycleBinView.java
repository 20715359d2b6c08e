package contract;

import android.content.Context;

import app.melmerel.recycle.RecycledFileList;

import java.util.List;

import presenter2.MvpView;

/**
 * View of the file recycle bin.
 */
public interface IFileRecycleBinView extends MvpView {
    Context getContext();

    void showRecycledFiles(List<RecycledFileList> list);

    /**
     * max is the count that the progress runs up to.
     */
    void showDeleteProgressDialog(int max, String id);

    /**
     * progress counts up to the max given when the dialog was shown.
     */
    void updateDeleteProgress(int progress);

    void hideDeleteProgressDialog();

    /**
     * max is the count that the restore progress runs up to.
     */
    void showRestoreProgressDialog(int max, String id);

    void updateRestoreProgress(int progress);

    void hideRestoreProgressDialog();
}
