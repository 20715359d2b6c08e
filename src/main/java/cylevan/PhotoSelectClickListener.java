/*
 * Toggles whether the image viewer's current file belongs to its group's seen set, then asks the
 * activity to refresh the selection state.
 */
package cylevan;

import android.view.View;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

import app.melmerel.recycle.FileGroup;

public final class PhotoSelectClickListener implements View.OnClickListener {
    public final MelmeRelImageViewActivity activity;

    public PhotoSelectClickListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MelmeRelImageViewActivity activity = this.activity;
        // A file already in the set is removed and any other file is added, so two clicks on the
        // same photo restore the original state.
        if (activity.photoGroup.seen.contains(activity.currentFile)) {
            FileGroup group = activity.photoGroup;
            FileInfo fileInfo = activity.currentFile;
            group.seen.remove(fileInfo);
        } else {
            FileGroup group = activity.photoGroup;
            FileInfo fileInfo = activity.currentFile;
            group.seen.add(fileInfo);
        }
        activity.updateSelectionState();
    }
}
