/*
 * Marks a tapped list item as selected in the builder's adapter and refreshes the list. It then
 * tells the builder's single choice listener which position was tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import android.app.AlertDialog;

import com.welvelix.common.ui.dialog.ThinkDialog;

import java.util.List;

public final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final ThinkDialog.ThinkDialogBuilder params;
    public final Dialog dialog;

    public SingleChoiceItemClickListener(ThinkDialog.ThinkDialogBuilder params, AlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int which, long id) {
        ThinkDialog.ThinkDialogBuilder params = this.params;
        ThinkDialog.ItemAdapter adapter = params.adapter;
        List<ThinkDialog.Item> items = adapter.items;
        if (items != null) {
            // In SingleChoice mode every other item is cleared first, so for items A, B and C with
            // B selected, a tap on C (which 2) leaves only C selected. In other modes earlier
            // selections stay. The loop is bounded by getCount, so it expects the adapter count to
            // match the size of the items list.
            if (adapter.mode == ThinkDialog.ListMode.SingleChoice) {
                final int size = adapter.getCount();
                for (int i = 0; i < size; ++i) {
                    items.get(i).selected = false;
                }
            }
            items.get(which).selected = true;
        }
        // Runs even when items is null, so the list still redraws and the listener is still
        // called.
        params.adapter.notifyDataSetChanged();
        DialogInterface.OnClickListener listener = params.singleChoiceClickListener;
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
