/*
 * Holds the activity as the shared base class and casts it to the concrete activity only on click.
 * Any activity can be stored, but only the two named ones work with their types.
 */
package app.listener;

import android.view.View;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;

/**
 * Type 0 expects a ScanElviFenActivity, opening filter dialog variant 2; any other type expects a
 * ClipboardManagerActivity and finishes it.
 */
public final class FilterDialogOrFinishClickListener implements View.OnClickListener {
    public final int type;
    public final AppBaseActivity activity;

    public FilterDialogOrFinishClickListener(AppBaseActivity activity, int type) {
        this.type = type;
        this.activity= activity;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ScanElviFenActivity a1 = (ScanElviFenActivity)activity;
                // Variant 2 uses the same tag, "TypeFilterDialogFragment", as variants 0 and 1.
                ScanElviFenActivity.FilterDialog.newInstance(2).showDialog(a1, "TypeFilterDialogFragment");
                return;
            default:
                final ClipboardManagerActivity a2 = (ClipboardManagerActivity) activity;
                a2.finish();
        }
    }
}
