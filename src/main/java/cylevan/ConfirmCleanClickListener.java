/*
 * Confirm handler for the clean dialog in the junk-message screen. It chooses the grid adapter or
 * the list adapter according to the activity's current layout, and asks the presenter to clean
 * that adapter's groups and selected files. It then logs an analytics event whose parameter names
 * which adapter was used.
 */
package cylevan;

import android.content.DialogInterface;

import analytics.Analytics;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;
import junkadapter.JunkFileAdapter;
import app.ui.recyclebin.JunkMediaAdapter;
import contract.IJunkMessagePresenter;
import presenter2.PresenterHolder;

public final class ConfirmCleanClickListener implements DialogInterface.OnClickListener {
    public final MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment fragment;

    public ConfirmCleanClickListener(MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) fragment.getActivity();
        // If the fragment is no longer attached to an activity, the confirmation is dropped and
        // nothing is cleaned or logged.
        if (activity != null) {
            PresenterHolder<IJunkMessagePresenter> presenterHolder = activity.presenter;
            // Only the adapter for the visible layout is read. The grid path logs "imageOrVideo"
            // and the list path logs "files", under the same event name.
            if (activity.isGridLayout) {
                IJunkMessagePresenter contract = presenterHolder.getPresenter();
                JunkMediaAdapter gridAdapter = activity.gridAdapter;
                contract.startClean(gridAdapter.expandableList.groups, gridAdapter.getSelectedFiles());
                Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("imageOrVideo"));
                // The early return makes the list branch below run only when the grid layout is
                // not in use, so exactly one clean request is sent.
                return;
            }
            IJunkMessagePresenter contract = presenterHolder.getPresenter();
            JunkFileAdapter listAdapter = activity.listAdapter;
            contract.startClean(listAdapter.expandableList.groups, listAdapter.getSelectedFiles());
            Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("files"));
        }
    }
}
