package com.applovin.impl.sdk.ad;

import app.torvetor.ThinkItemView;

import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity;

/**
 * The app's merged lambda (not AppLovin code): a settings row listener chosen by kind. Kind 4: the
 * app diary's "daily report time" row opens the time choice.
 */
public final class n_2 implements ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        // Only kind 4 with row id 2 acts; other kinds and rows are ignored rather than rejected.
        if (kind == 4 && id == 2) {
            CysaRelSettingsActivity activity = (CysaRelSettingsActivity) target;
            // A new dialog is built on each click and shown under its class name as tag.
            new CysaRelSettingsActivity.DailyReportTimeDialogFragment().showSafely(activity, "DailyReportTimeDialogFragment");
        }
    }
}
