/*
 * Opens the confirmation dialog for deleting photos permanently from FileRecycleBinActivity. It
 * does so only when that activity has an adapter with at least one selected file. Otherwise the
 * click does nothing.
 */
package fancy.lib.melmerel.ui.activity;

import android.view.View;

import app.common.CollectionUtils2;

public final class DeletePhotosClickListener implements View.OnClickListener {
    public final FileRecycleBinActivity activity;

    public DeletePhotosClickListener(FileRecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FileRecycleBinActivity activity = this.activity;
        // A null adapter and an empty or missing selection are treated alike: no dialog appears.
        if (activity.adapter == null || CollectionUtils2.isEmptyCollection(activity.adapter.selectedFiles)) {
            return;
        }
        new FileRecycleBinActivity.ConfirmDeleteDialogFragment().show(activity,
                "ConfirmDeletePhotosPermanentlyDialogFragment");
    }
}
