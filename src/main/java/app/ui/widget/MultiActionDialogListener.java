/*
 * Routes a dialog click to one of three actions chosen by kind. Kind 0 cancels a JavaScript dialog
 * result, and kind 1 cancels an ongoing video compression and closes its screen. Any other kind
 * applies a choice from the app permissions filter dialog. The filter path turns the clicked item
 * into a mode and refreshes the list only when the mode changes.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import permission.PermissionDetailAdapter;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionDialogListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((JsResult) this.target).cancel();
                return;
            case 1:
                // The presenter is told to cancel before the screen finishes, so the cancel is
                // sent while the activity is still running.
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                videoCompressingActivity.presenterHolder.getPresenter().cancelCompressing();
                videoCompressingActivity.finish();
                return;
            default:
                AppPermissionsActivity appPermissionsActivity = (AppPermissionsActivity) ((AppPermissionsActivity.FilterDialog) this.target).getActivity();
                // getActivity returns null once the dialog is detached, and the choice is then
                // dropped.
                if (appPermissionsActivity != null) {
                    // which is the clicked item index: item 0 gives mode 0 and any other index
                    // gives mode 1, so which 2 also maps to 1.
                    int i = 0;
                    if (which != 0) {
                        i = 1;
                    }
                    // Picking the mode already in use does nothing, which avoids a needless
                    // rebuild and scroll.
                    if (appPermissionsActivity.filterMode != i) {
                        appPermissionsActivity.filterMode = i;
                        // Mode 0 resets the adapter to its full stored groups, and mode 1 has the
                        // adapter recompute its groups; both then scroll back to the top.
                        if (i == 0) {
                            PermissionDetailAdapter permissionDetailAdapter = appPermissionsActivity.adapter;
                            permissionDetailAdapter.setGroups(permissionDetailAdapter.groups, true);
                            permissionDetailAdapter.notifyDataSetChanged();
                            appPermissionsActivity.recyclerView.scrollToPosition(0);
                            return;
                        } else if (i == 1) {
                            appPermissionsActivity.adapter.updateGroups();
                            appPermissionsActivity.recyclerView.scrollToPosition(0);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
