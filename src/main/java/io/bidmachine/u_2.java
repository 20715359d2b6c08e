package io.bidmachine;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

/**
 * The app's merged lambda (not BidMachine code). Built with the app permissions screen alone: its
 * title-bar filter button opens the filter dialog (all / granted only).
 */
public final class u_2 implements TitleBar.ButtonClickListener {
    public final Object target;

    public u_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new filter dialog under the tag "FilterDialog". The target must be
        // the app permissions activity.
        AppPermissionsActivity activity = (AppPermissionsActivity) target;
        new AppPermissionsActivity.FilterDialog().showSafely(activity, "FilterDialog");
    }
}
