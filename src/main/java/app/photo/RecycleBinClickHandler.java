/*
 * Handles two kinds of clicks by an integer type. Type 0 toggles one recycle-bin photo's selection
 * from its child view holder. Any other type opens the duplicate-files delete confirmation on a
 * DuplicateFilesMainActivity. obj must be of the class its type expects, or the cast fails.
 */
package app.photo;

import android.view.View;

import app.core2.Logger;

import expandable.FlatItem;

import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.HashSet;

import recyclebin.RecycleBinPhotoGroup;

public final class RecycleBinClickHandler implements View.OnClickListener {

    public final Object obj;
    public final int    mType;

    public RecycleBinClickHandler(Object obj, int type) {
        mType = type;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (mType) {
            case 0: {
                RecycleBinAdapter.ChildViewHolder viewHolder = (RecycleBinAdapter.ChildViewHolder) obj;
                RecycleBinAdapter adapter = viewHolder.adapter;
                int pos = viewHolder.getBindingAdapterPosition();
                // Maps the flat adapter position to its group and child indexes.
                FlatItem item = adapter.expandableList.getUnflattenedPosition(pos);
                RecycleBinPhotoGroup group = (RecycleBinPhotoGroup) adapter.expandableList.groups.get(item.groupPos);
                if (group == null) break;

                HashSet selected = group.selectedSet;
                RecycleBinPhoto data = group.items.get(item.childPos);
                if (data == null) break;

                if (!selected.contains(data)) {
                    selected.add(data);
                } else {
                    selected.remove(data);
                }

                // Redraws the child, then its group row, found by stepping back childPos + 1 rows.
                // For example, child 2 at flat position 10 puts the group at 7. Payload 1 requests
                // a partial rebind, and updateButtons then refreshes restore and delete.
                adapter.notifyItemChanged(pos, 1);
                adapter.notifyItemChanged(pos - item.childPos - 1, 1);
                adapter.updateButtons();
                break;
            }
            default: {
                DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) obj;
                Logger logger = DuplicateFilesMainActivity.LOG;

                // No dialog is shown while the activity is finishing.
                if (!activity.isFinishing()) {
                    new DuplicateFilesMainActivity.ConfirmDeleteDuplicateFilesDialogFragment()
                            .showSafely(activity, "ConfirmDeleteDuplicateFilesDialogFragment");
                }
                break;
            }
        }
    }
}
