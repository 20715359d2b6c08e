/*
 * Handles a tap on a folder row in the album sheet. It retitles the host gallery fragment with the
 * folder name, regroups that folder's images by month into the fragment's photo grid, and
 * dismisses the sheet.
 */
package app.cleaner.ui;

import android.view.View;

import java.util.ArrayList;

import app.actions.AlbumSheetRef;
import app.actions.JalriViaGalleryFragment;
import app.gallery.ImageEntry;
import app.gallery.ImageFolder;
import app.photo.compress.PhotoMonthGrouper;

public final class AlbumClickListener implements View.OnClickListener {
    public final ImageEntry album;
    public final AlbumAdapter adapter;

    public AlbumClickListener(AlbumAdapter adapter, ImageEntry album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override public final void onClick(View v) {
        AlbumSheetRef dialogHolder = this.adapter.dialogHolder;
        if (dialogHolder != null) {
            JalriViaGalleryFragment.AlbumSheetFragment dialog = dialogHolder.sheet;
            JalriViaGalleryFragment hostFragment = (JalriViaGalleryFragment) dialog.getParentFragment();
            if (hostFragment != null) {
                hostFragment.titleText.setText(album.path);
                // The folder is looked up in the host's selectionMap. With no entry the grid keeps
                // its current groups, but the title still changes and the sheet still closes.
                ImageFolder group = (ImageFolder) hostFragment.selectionMap.get(album);
                if (group != null) {
                    ArrayList grouped = PhotoMonthGrouper.groupByMonth(group.images);
                    hostFragment.adapter.setGroups(grouped);
                }
                dialog.dismiss();
            }
        }
    }
}
