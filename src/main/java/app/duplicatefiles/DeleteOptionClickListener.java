/*
 * Applies the selection preset picked in a dialog to every file group of the duplicate files
 * adapter, then shows a long toast with the message for that choice. Choice 0 delegates to
 * selectAll, 1 leaves one file per group unselected, 2 selects every file, and any other choice
 * clears all selections. Nothing happens when the fragment is no longer attached to an activity.
 */
package app.duplicatefiles;

import android.content.DialogInterface;
import android.widget.Toast;

import app.duplicatefiles.ui.DuplicateFilesAdapter;

import elvifen.FileGroup;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

import java.util.HashSet;
import java.util.List;

public final class DeleteOptionClickListener implements DialogInterface.OnClickListener {
    public final DuplicateFilesMainActivity.SelectionDialogFragment fragment;
    /**
     * Toast message resource ids indexed by the clicked choice, so there must be an entry for
     * every choice the dialog offers.
     */
    public final int[] messageIds;

    public DeleteOptionClickListener(DuplicateFilesMainActivity.SelectionDialogFragment fragment, int[] messageIds) {
        this.fragment = fragment;
        this.messageIds = messageIds;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragment.getActivity();
        if (activity != null) {
            if (id == 0) {
                DuplicateFilesAdapter adapter = activity.adapter;
                adapter.selectAll();
            } else {
                DuplicateFilesAdapter adapter;
                if (id == 1) {
                    adapter = activity.adapter;
                    int size = adapter.sections.size();
                    for (int i = 0; i < size; i++) {
                        FileGroup fileGroup = (FileGroup) adapter.getSection(i);
                        HashSet selected = fileGroup.selected;
                        // Clearing first makes the result independent of the earlier selection. A
                        // group of three files ends with its first two selected, and a one-file
                        // group ends with none.
                        selected.clear();
                        List<FileInfo> files = fileGroup.files;
                        // Select every file of the group except the last one
                        for (int j = files.size() - 2; j >= 0; --j) {
                            selected.add(files.get(j));
                        }
                    }
                    // Totals are recomputed only after every group has changed, then the list is
                    // redrawn so the checkboxes match the sets.
                    adapter.updateSelectionTotals();
                    adapter.notifyDataSetChanged();
                } else if (id == 2) {
                    adapter = activity.adapter;
                    int size = adapter.sections.size();
                    for (int i = 0; i < size; i++) {
                        FileGroup fileGroup2 = (FileGroup) adapter.getSection(i);
                        // Adding to the set keeps files that are already selected and creates no
                        // duplicates.
                        fileGroup2.selected.addAll(fileGroup2.files);
                    }
                    adapter.updateSelectionTotals();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = activity.adapter;
                    int length = adapter.sections.size();
                    for (int i = 0; i < length; ++i) {
                        ((FileGroup) adapter.getSection(i)).selected.clear();
                    }
                    // This branch resets the counters and the delete button directly rather than
                    // recomputing totals, since no file stays selected.
                    adapter.selectedCount = 0;
                    adapter.selectedSize = 0L;
                    adapter.updateDeleteButton();
                    adapter.notifyDataSetChanged();
                }
            }
            Toast.makeText(activity, fragment.getString(messageIds[id]), Toast.LENGTH_LONG).show();
        }
    }
}
