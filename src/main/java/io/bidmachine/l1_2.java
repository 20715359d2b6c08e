package io.bidmachine;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda (not BidMachine code): source of the disguise-lock screen's lock (disguise on for every app)
 * stream, emitting the locked apps that are still installed, then completing.
 */
public final class l1_2 implements ObservableOnSubscribe<List<AppLockEntry>> {
    public final DisguiseLockPresenter presenter;

    public l1_2(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<AppLockEntry>> emitter) {
        // Emits the same installed-app list as the first-start source; the lock change itself is
        // not made here.
        emitter.onNext(k1_2.installedLockedApps(presenter.database));
        emitter.onComplete();
    }
}
