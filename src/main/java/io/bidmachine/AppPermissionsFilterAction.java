/*
 * Wraps one untyped target so it can serve as a title-bar click handler that opens the filter
 * dialog, or as a lazy value built from that target.
 */
package io.bidmachine;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import io.bidmachine.utils.lazy.LazyValue;

public final class AppPermissionsFilterAction
        implements LazyValue, TitleBar.OnClickListener {
    /**
     * Must be an AppPermissionsActivity for clicks and a LazyHolder for get, since each method
     * casts it.
     */
    public final Object target;

    public AppPermissionsFilterAction(final Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final AppPermissionsActivity.FilterDialog filterDialog = new AppPermissionsActivity.FilterDialog();
        filterDialog.showDialog((AppPermissionsActivity) this.target, "FilterDialogFragment");
    }

    @Override
    public final Object get() {
        return LazyValues.create((LazyHolder) this.target);
    }
}
