package io.bidmachine;

import antivirus.view.JunkListView;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda (not BidMachine code): consumer of the disguise-lock screen's unlock stream, showing the
 * updated apps on the view if it is still attached.
 */
public final class j1_2 implements Consumer<List<AppLockEntry>> {
    public final DisguiseLockPresenter presenter;

    public j1_2(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List<AppLockEntry> entries) {
        JunkListView view = (JunkListView) presenter.view;
        if (view == null) {
            return;
        }
        view.showJunkItems(entries);
    }
}
