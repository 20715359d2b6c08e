package com.applovin.impl;

import android.view.View;

import java.util.ArrayList;

import app.actions.JalriViaGalleryFragment;
import app.gallery.ImageEntry;
import app.gallery.ImageFolder;
import app.servicestarter.ObjectStore;

/**
 * The app's merged lambda (not AppLovin code), a click handler; kind picks the action. Kind 1: the
 * photo compress gallery's title opens the album list (one entry per folder of photos).
 */
public final class ye_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ye_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                JalriViaGalleryFragment fragment = (JalriViaGalleryFragment) target;
                ArrayList<ImageFolder> folders = fragment.presenterHolder.getPresenter().getImageFolders();
                ArrayList<ImageEntry> albums = new ArrayList<>();
                // The index stored in each entry is the folder's position in the list from
                // getImageFolders(), so entries line up with folders.
                for (int i = 0; i < folders.size(); i++) {
                    ImageFolder folder = folders.get(i);
                    // With no folders the album list is empty, and the sheet is still shown.
                    albums.add(new ImageEntry(folder.name, folder.model, i));
                }
                // Stored under "album_list" before the sheet is shown, so whatever reads that key
                // sees this click's list.
                ObjectStore.getInstance().put(albums, "album_list");
                // Shown through the child fragment manager, so the sheet belongs to this fragment.
                new JalriViaGalleryFragment.AlbumSheetFragment().show(fragment.getChildFragmentManager(), "AlbumSheetFragment");
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
