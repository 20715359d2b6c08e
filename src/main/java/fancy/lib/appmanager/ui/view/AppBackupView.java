package fancy.lib.appmanager.ui.view;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;

/**
 * View of the backup manager screen: the backed-up APKs grouped by installed / not installed, the
 * storage access steps and the result of a delete.
 */
public interface AppBackupView extends MvpView {
    Context getContext();

    void requestAllFilesAccess();

    void onStoragePermissionResult(boolean granted);

    /**
     * Raw list: this interface does not fix the type of the group elements.
     */
    void showApkList(ArrayList groups);

    void onDeleteResult(boolean success);
}
