package df;

import com.ironsource.qk_2;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda: mapper of the disguise-lock screen's stream that turns the disguise
 * lock off for every given app; returns the apps sorted.
 */
public final class r_2 implements Function<List<AppLockEntry>, List<AppLockEntry>> {
    public final DisguiseLockPresenter presenter;

    public r_2(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final List<AppLockEntry> apply(List<AppLockEntry> entries) {
        // The same list object is passed on, so later stages of the stream see the entries given
        // here.
        qk_2.setDisguiseLock(presenter, entries, false);
        return entries;
    }
}
