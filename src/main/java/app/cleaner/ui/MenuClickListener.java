/*
 * Routes a view click to one of three behaviours, picked by the integer type. Type 0 is the
 * section checkbox in PhotoGridAdapter: it selects or clears every photo in that section, then
 * refreshes the grid rows and the host's controls. Type 1 opens a confirmation dialog carrying the
 * count and total size of the files selected in a junk message activity, and sends an analytics
 * event. Any other type reacts to the clicked row's position in a player settings list.
 */
package app.cleaner.ui;

import android.os.Bundle;
import android.view.View;

import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;

import java.util.ArrayList;
import java.util.HashSet;

import app.gallery.ImageDataSource;
import analytics.Analytics;
import ui.sectionadapter.SectionedAdapter;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override public final void onClick(View v) {
        switch (type) {
            case 0: {
                PhotoGridAdapter.GroupViewHolder viewHolder = (PhotoGridAdapter.GroupViewHolder) target;
                PhotoGridAdapter adapter = viewHolder.adapter;
                int position = viewHolder.getBindingAdapterPosition();
                // Converts the header's flat position into its section index.
                SectionedAdapter.Position coordinate = SectionedAdapter.SectionHelper.findPosition(position, adapter.sections);
                ImageDataSource folder = (ImageDataSource) adapter.getSection(coordinate.group);
                if (folder != null) {
                    ArrayList images = folder.items;
                    HashSet selectedIds = folder.ids;
                    // All-or-nothing toggle: a full section, or one with no items, is cleared, and
                    // any partial selection becomes full. With 2 of 6 selected a click selects all
                    // 6.
                    if (selectedIds.size() >= images.size()) {
                        selectedIds.clear();
                    } else {
                        selectedIds.addAll(images);
                    }
                    // Payload 1 makes PhotoGridAdapter rebind only checkbox state for the header
                    // and the rows after it.
                    adapter.notifyItemRangeChanged(position, images.size() + position + 1, 1);
                    // Refreshes the host's select-all checkbox and continue button from the new
                    // selection.
                    adapter.refreshSelectionState();
                }
                break;
            }

            case 1: {
                MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) target;
                // The count comes from whichever adapter matches the activity's current layout
                // mode, grid or list.
                int count = ((activity.isGridLayout ? activity.gridAdapter.getSelectedFiles() : activity.listAdapter.getSelectedFiles())).size();
                long size = activity.selectedSize;
                MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment dialog = new MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment();
                Bundle args = new Bundle();
                args.putInt("count", count);
                args.putLong("size", size);
                dialog.setArguments(args);
                dialog.showDialog(activity, "ConfirmCleanFilesDialogFragment");
                // The event is sent as soon as the dialog is requested, whether or not the user
                // later confirms.
                Analytics.getInstance().sendEvent("click_clean_in_whatsapp_messages", null);
                break;
            }

            default: {
                com.google.android.exoplayer2.ui.d_2.f_2 viewHolder = (com.google.android.exoplayer2.ui.d_2.f_2) target;
                com.google.android.exoplayer2.ui.d_2 host = viewHolder.this$0;
                int position = viewHolder.getAdapterPosition();
                View anchor = host.z;
                // Rows 0 and 1 hand different adapters to the same call with the same anchor; any
                // other row takes the dismiss branch.
                if (position == 0) {
                    com.google.android.exoplayer2.ui.d_2.d_3 adapter = host.g;
                    anchor.getClass();
                    host.d(adapter, anchor);
                } else if (position == 1) {
                    com.google.android.exoplayer2.ui.d_2.a_2 adapter = host.i;
                    anchor.getClass();
                    host.d(adapter, anchor);
                } else {
                    host.k.dismiss();
                }
            }
        }
    }
}
