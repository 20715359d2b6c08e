/*
 * Routes a view click to one of five behaviours, picked by the integer type, and casts the stored
 * target to match. Type 0 opens a full-screen photo viewer for a tapped grid cell. Types 1 and 2
 * finish their activities. Type 3 toggles selection of a whole recycle-bin group. Any other type
 * clears track type 3 from a player's track selection. PhotoGridAdapter.PhotoViewHolder installs
 * type 0 on each cell.
 */
package app.cleaner.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fancy.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashSet;
import java.util.List;

import app.actions.GalleryRef;
import app.core2.Logger;
import app.gallery.ImageDataSource;
import app.gallery.ImageModel;
import app.photo.RecycleBinAdapter;
import playback.ExoPlayerInstance;
import photoview.PhotoViewFragment;
import recyclebin.RecycleBinPhotoGroup;
import expandable.FlatItem;
import trackselection.TrackParams;
import ui.sectionadapter.SectionedAdapter;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override public final void onClick(View v) {
        switch (type) {
            case 0: {
                PhotoGridAdapter.PhotoViewHolder viewHolder = (PhotoGridAdapter.PhotoViewHolder) target;
                PhotoGridAdapter adapter = viewHolder.adapter;
                // Maps the flat adapter position to a section index and a child index inside it.
                // The position is read at click time, so it reflects inserts and removals made
                // after binding.
                SectionedAdapter.Position coordinate = SectionedAdapter.SectionHelper.findPosition(viewHolder.getBindingAdapterPosition(), adapter.sections);
                ImageDataSource group = (ImageDataSource) adapter.getSection(coordinate.group);
                if (group != null) {
                    ImageModel item = group.getItem(coordinate.child);
                    if (item != null) {
                        GalleryRef host = adapter.host;
                        if (host != null) {
                            // The viewer index is taken over flatPhotos, the concatenation of
                            // every section's items, so it is the photo's position across all
                            // groups; indexOf returns -1 if the item is absent.
                            int position = adapter.flatPhotos.indexOf(item);
                            Fragment parentFragment = host.owner;
                            Fragment childFragment = new PhotoViewFragment();
                            Bundle requestArgs = new Bundle();
                            // The start index is passed in the fragment arguments so it survives
                            // recreation of the fragment.
                            requestArgs.putInt("photo_view://current_photo_index", position);
                            childFragment.setArguments(requestArgs);
                            FragmentManager manager = parentFragment.getChildFragmentManager();
                            manager.getClass();
                            FragmentTransaction request = manager.beginTransaction();
                            // Fade-in on enter only; the zeros leave the exit and back-stack
                            // animations unset.
                            request.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
                            // The viewer is added as a child fragment into the parent's photo view
                            // container, under a tag that lets it be found later.
                            request.add(R.id.v_photo_view_container, childFragment, "PhotoViewFragment");
                            request.commit();
                            // Registers for results under the given request key on the same child
                            // manager, scoped to the parent fragment's lifecycle.
                            parentFragment.getChildFragmentManager().setFragmentResultListener("photoView://request", parentFragment, new com.bykv.vk.openvk.preload.geckox.d.j_2());
                        }
                    }
                }
                break;
            }

            case 1: {
                LicenseDeveloperActivity activity = (LicenseDeveloperActivity) target;
                activity.finish();
                break;
            }

            case 2: {
                MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) target;
                Logger logger = MelmeRelJunkMessageActivity.LOG;
                activity.finish();
                break;
            }

            case 3: {
                RecycleBinAdapter.GroupViewHolder viewHolder = (RecycleBinAdapter.GroupViewHolder) target;
                RecycleBinAdapter adapter = (RecycleBinAdapter) viewHolder.getBindingAdapter();
                int position = viewHolder.getBindingAdapterPosition();
                FlatItem flat = adapter.expandableList.getFlatItem(position);
                // The group is found through the group index of the flat item at the clicked
                // position.
                RecycleBinPhotoGroup group = (RecycleBinPhotoGroup) adapter.expandableList.groups.get(flat.groupIndex);
                if (group != null) {
                    List<RecycleBinPhoto> items = group.items;
                    HashSet selectedIds = group.selectedSet;
                    // All-or-nothing toggle: when every item is already selected the set is
                    // cleared, otherwise all items are added. With 3 of 5 selected a click selects
                    // all 5, and a second click clears them; an empty group counts as fully
                    // selected.
                    if (selectedIds.size() >= items.size()) {
                        selectedIds.clear();
                    } else {
                        selectedIds.addAll(items);
                    }
                    // Passes payload 1 so the adapter can do a partial rebind starting at the
                    // group row.
                    adapter.notifyItemRangeChanged(position, items.size() + position + 1, 1);
                    // Then lets the adapter refresh its buttons from the new selection.
                    adapter.updateButtons();
                }
                break;
            }

            default: {
                com.google.android.exoplayer2.ui.d_2 host = ((com.google.android.exoplayer2.ui.d_2.i_2) target).this$0$;
                ExoPlayerInstance player = host.h0;
                // Nothing happens while no player is attached.
                if (player != null) {
                    TrackParams prev = player.getTrackSelectionParameters();
                    // Copies the current parameters through a builder, clears track type 3 and
                    // resets flags before applying them, so other settings carry over.
                    host.h0.setTrackSelectionParameters(prev.buildUpon().clearTrackType(3).resetFlags().build());
                    host.k.dismiss();
                }
            }
        }
    }
}
