/*
 * Intercepts touches on a file row's check box so that pressing it goes through the adapter's
 * selection logic instead of the box toggling itself. On a press it looks up the row's file in the
 * adapter's visible list. When that file is not yet selected, it opens a toggle dialog in the
 * listener's activity; otherwise it hands the row position to the adapter's refreshSelection.
 */
package app.elvifen.list;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import java.util.HashSet;

public final class CheckBoxTouchListener implements View.OnTouchListener {
    public final ElviFenAdapter.FileViewHolder holder;

    public CheckBoxTouchListener(ElviFenAdapter.FileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ElviFenAdapter.FileViewHolder holder = this.holder;
            ElviFenAdapter adapter = holder.adapter;
            // The position is -1 when the holder is not currently bound, and the range check below
            // rejects it.
            int position = holder.getBindingAdapterPosition();
            ScanElviFenActivity.AdapterListener listener = adapter.listener2;
            if (listener != null && position >= 0 && position < adapter.getItemCount()) {
                FileInfo fileInfo = (FileInfo) adapter.visibleFiles.get(position);
                if (position >= 0 && position < adapter.getItemCount()) {
                    HashSet selectedFiles = adapter.selectedFiles;
                    // Show the dialog unless the file is already selected.
                    if (selectedFiles == null || selectedFiles.isEmpty() || !selectedFiles.contains(fileInfo)) {
                        ScanElviFenActivity.ToggleSelectDialog dialog = new ScanElviFenActivity.ToggleSelectDialog();
                        Bundle args = new Bundle();
                        // The dialog receives both the file and its row position as arguments.
                        args.putParcelable("key_file_info", fileInfo);
                        args.putInt("key_adapter_position", position);
                        dialog.setArguments(args);
                        dialog.showInActivity(listener.activity, "CheckFileDialogFragment");
                    } else {
                        adapter.refreshSelection(position);
                    }
                }
            }
            // Consuming the down event keeps it from the check box, so the box does not toggle on
            // its own.
            return true;
        }
        // Other actions fall through to the check box's normal handling.
        return false;
    }
}
