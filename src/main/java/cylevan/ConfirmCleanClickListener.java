package cylevan;

import android.content.DialogInterface;

import analytics.Analytics;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;
import junkadapter.JunkFileAdapter;
import app.ui.recyclebin.JunkMediaAdapter;
import junkmessage.JunkMessageContract;
import presenter2.PresenterHolder;

/**
 * Confirms cleaning the selected WhatsApp junk files, using whichever adapter the current layout
 * shows.
 */
public final class ConfirmCleanClickListener implements DialogInterface.OnClickListener {
    public final MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment fragment;

    public ConfirmCleanClickListener(MelmeRelJunkMessageActivity.ConfirmCleanDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) fragment.getActivity();
        // Nothing happens if the dialog outlived its activity.
        if (activity != null) {
            PresenterHolder<JunkMessageContract> presenterHolder = activity.presenter;
            // Grid layout means image or video media, and the analytics parameter records which
            // adapter was used.
            if (activity.isGridLayout) {
                JunkMessageContract contract = presenterHolder.getPresenter();
                JunkMediaAdapter gridAdapter = activity.gridAdapter;
                contract.cleanJunkFiles(gridAdapter.category.type, gridAdapter.getSelectedFiles());
                Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("imageOrVideo"));
                return;
            }
            JunkMessageContract contract = presenterHolder.getPresenter();
            JunkFileAdapter listAdapter = activity.listAdapter;
            contract.cleanJunkFiles(listAdapter.category.type, listAdapter.getSelectedFiles());
            Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("files"));
        }
    }
}
