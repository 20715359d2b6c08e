/*
 * Toggles the break-in alert list between selecting nothing and selecting every alert, driven by
 * the select-all checkbox's state. The selection lives in the adapter's map from alert id to photo
 * path. After each change the adapter is redrawn and its listener, if any, receives that same map.
 * The checkbox is then set to the opposite state.
 */
package app.applock.listener;

import android.view.View;

import applock.adapter.BreakInAlertAdapter;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;

import java.util.HashMap;

public final class BreakInAlertSelectAllClickListener implements View.OnClickListener {
    public final BreakInAlertListActivity activity;

    public BreakInAlertSelectAllClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BreakInAlertListActivity activity = this.activity;
        int checkState = activity.selectCheckBox.getCheckState();
        // State 1 clears the selection, state 2 selects every alert
        if (checkState == 1) {
            BreakInAlertAdapter adapter = activity.alertAdapter;
            HashMap selectedIds = adapter.selectedIds;
            selectedIds.clear();
            adapter.notifyDataSetChanged();
            fancy.lib.applock.ui.activity.BreakInAlertListSelectionUpdater updater = adapter.listener;
            if (updater != null) {
                updater.updateSelection(selectedIds);
            }
            checkState = 2;
        } else if (checkState == 2) {
            BreakInAlertAdapter adapter = activity.alertAdapter;
            HashMap selectedIds = adapter.selectedIds;
            // Walks the whole cursor from the first row, putting each row's id and photo path into
            // the map. An empty cursor leaves the map as it was, and ids already present are
            // overwritten rather than duplicated.
            if (adapter.alertCursor.moveToFirst()) {
                do {
                    Long key = adapter.alertCursor.getId();
                    applock.data.BreakInReportCursor reportCursor = adapter.alertCursor;
                    selectedIds.put(key, reportCursor.cursor.getString(reportCursor.photoPathColumn));
                } while (adapter.alertCursor.moveToNext());
            }
            adapter.notifyDataSetChanged();
            fancy.lib.applock.ui.activity.BreakInAlertListSelectionUpdater updater = adapter.listener;
            if (updater != null) {
                updater.updateSelection(selectedIds);
            }
            checkState = 1;
        }
        // A state other than 1 or 2 is written back unchanged, so such a click changes nothing.
        activity.selectCheckBox.setCheckState(checkState);
    }
}
