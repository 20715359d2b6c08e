/*
 * Reflects the current multi-selection of the break-in alert list in the activity's header: the
 * selected-count text, the tint and clickability of the delete button, and the state of the
 * select-all checkbox.
 */
package fancy.lib.applock.ui.activity;

import android.graphics.Color;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

import app.common.CollectionUtils2;

public final class BreakInAlertListSelectionUpdater {
    public final BreakInAlertListActivity activity;

    public BreakInAlertListSelectionUpdater(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty selection clears the count and disables delete; any other selection enables it and
     * shows the count. The checkbox gets state 1 only when the selection size equals the adapter's
     * item count (3 of 3 selected gives 1, 2 of 3 gives 2), so an empty selection over an empty
     * list also gives state 1.
     */
    public final void updateSelection(HashMap selectedItems) {
        if (CollectionUtils2.isEmpty(selectedItems)) {
            activity.selectedCountView.setText("");
            activity.deleteButton.setColorFilter(BreakInAlertListActivity.HIGHLIGHT_COLOR);
            activity.deleteButton.setClickable(false);
        } else {
            activity.deleteButton.setColorFilter(Color.WHITE);
            activity.deleteButton.setClickable(true);
            activity.selectedCountView.setText(activity.getString(R.string.title_selected_count, selectedItems.size()));
        }

        if (selectedItems.size() == activity.alertAdapter.getItemCount()) {
            activity.selectCheckBox.setCheckState(1);
        } else {
            activity.selectCheckBox.setCheckState(2);
        }
    }
}
