/*
 * Handles the confirm button of the delete dialog. It asks the scan activity's presenter to delete
 * the selected files, then sends an analytics event with how many were selected.
 */
package app.listener;

import android.content.DialogInterface;

import analytics.Analytics;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import java.util.HashMap;
import java.util.HashSet;

public final class DeleteElviFenClickListener implements  DialogInterface.OnClickListener {
    public final ScanElviFenActivity.ConfirmDeleteDialog fragment;

    public DeleteElviFenClickListener(ScanElviFenActivity.ConfirmDeleteDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog must still be attached to a ScanElviFenActivity. A detached fragment gives
        // null here and the next line throws.
        final ScanElviFenActivity activity = (ScanElviFenActivity) this.fragment.getActivity();
        // The presenter gets a new set built from the selection, not the adapter's own set.
        activity.presenter.get().deleteFiles(new HashSet<>(activity.adapter.selectedFiles));
        final Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> map;
        (map = new HashMap<>()).put("count", new HashSet<>(activity.adapter.selectedFiles).size());
        analytics.sendEvent("click_delete_in_big_files", map);
    }
}
