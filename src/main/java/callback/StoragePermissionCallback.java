package callback;

import app.permission.PermissionRequester;

import fancy.lib.appmanager.ui.view.AppBackupView;

/**
 * Result of the backup manager's storage permission request, handed to its view.
 */
public final class StoragePermissionCallback implements PermissionRequester.PermissionResultListener {
    public final AppBackupView view;

    public StoragePermissionCallback(AppBackupView view) {
        this.view = view;
    }

    /**
     * The flag is passed on unchanged; what happens next is up to the view.
     */
    @Override
    public final void onPermissionResult(boolean allGranted) {
        view.onStoragePermissionResult(allGranted);
    }
}
