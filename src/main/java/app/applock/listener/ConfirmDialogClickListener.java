/*
 * Handles a button in either of two confirm dialogs, told apart by the request code passed in.
 * Code 0 expects the camera permission tip dialog and closes its host activity. Any other code
 * expects the duplicate-file delete confirmation and hands the chosen files to the presenter's
 * view. A dialog of the wrong type for its code fails with ClassCastException.
 */
package app.applock.listener;

import android.app.Activity;
import android.content.DialogInterface;

import app.core2.Logger;
import fancy.lib.applock.ui.activity.EnableCameraPermissionTipDialogActivity;
import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

import java.util.HashSet;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseDialogFragment dialog;
    public final int requestCode;

    public ConfirmDialogClickListener(BaseDialogFragment dialog, int requestCode) {
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = this.requestCode;
        BaseDialogFragment dialog = this.dialog;
        // 0 closes the camera permission tip; any other code deletes the selected duplicate files
        switch (requestCode) {
            case 0:
                {
                    Activity activity = ((EnableCameraPermissionTipDialogActivity.EnableCameraPermissionDialogFragment) dialog).getActivity();
                    // getActivity returns null once the fragment is detached, and in that case the
                    // finish is skipped.
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
            default:
                {
                    DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) ((DuplicateFilesMainActivity.ConfirmDeleteDuplicateFilesDialogFragment) dialog)
                            .getActivity();
                    Logger logger = DuplicateFilesMainActivity.LOG;
                    mireria.ui.view.JunkDeleteView junkDeleteView = activity.presenterHolder.getPresenter();
                    ui.sectionadapter.SectionedAdapter adapter = activity.adapter;
                    adapter.getClass();
                    // Gathers the selected entries of every section into one set, so an entry
                    // chosen in two groups appears once. With no sections the set stays empty.
                    HashSet set = new HashSet<>();
                    int size = adapter.sections.size();
                    for (int index = 0; index < size; index++) {
                        set.addAll(((elvifen.FileGroup) adapter.getSection(index)).selected);
                    }
                    // The union is passed to showItemsToDelete, and this method deletes nothing
                    // itself.
                    junkDeleteView.showItemsToDelete(set);
                    return;
                }
        }
    }
}
