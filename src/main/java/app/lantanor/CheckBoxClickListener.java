/*
 * Handles a tap on a junk group's checkbox. While the group's permission-grant area is visible,
 * the tap opens the usage access dialog through the adapter's host instead of toggling, and it
 * does nothing if no host is set. Otherwise it flips the group between all and none and pushes
 * that choice into the adapter's selection.
 */
package app.lantanor;

import android.view.View;

import app.resources.EntryGroup;

import com.welvelix.common.ui.view.PartialCheckBox;

import fancy.lib.mireria.ui.activity.JunkSizeSummarizer;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final MireRiaAdapter adapter;
    public final MireRiaAdapter.GroupViewHolder holder;
    public final EntryGroup item;

    public CheckBoxClickListener(MireRiaAdapter adapter, MireRiaAdapter.GroupViewHolder holder, EntryGroup item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        View permissionGrantArea = holder.permissionView;
        PartialCheckBox checkBox = holder.checkBox;

        if (permissionGrantArea.getVisibility() == View.VISIBLE) {
            int type = item.type;
            JunkSizeSummarizer host = adapter.host;
            if (host != null) {
                ScanJunkActivity scanJunkActivity = host.activity;
                ScanJunkActivity.GrantUsageAccessDialogFragment.newInstance(false).showSafely(scanJunkActivity, "AskForUsageAccessDialogFragment");
                return;
            }
        } else {
            // Check states: 1 = all, 2 = none, 3 = partial
            int checkState = checkBox.getCheckState();
            // A partial or unselected group becomes fully selected; only a fully selected group is
            // cleared.
            if (checkState == 3 || checkState == 2) {
                checkBox.setCheckState(1);
                adapter.setGroupChecked(item, true);
            } else {
                checkBox.setCheckState(2);
                adapter.setGroupChecked(item, false);
            }
        }
    }
}
