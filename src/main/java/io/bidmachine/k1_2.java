package io.bidmachine;

import android.content.Context;

import app.lock.AppLockManager;
import app.servicestarter.AppUtils;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda (not BidMachine code): source of the disguise-lock screen's first-start
 * stream, emitting the locked apps that are still installed, then completing.
 */
public final class k1_2 implements ObservableOnSubscribe<List<AppLockEntry>> {
    public final DisguiseLockPresenter presenter;

    public k1_2(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<AppLockEntry>> emitter) {
        // Emits one list, then completes; an exception thrown here reaches the subscriber as
        // onError.
        emitter.onNext(installedLockedApps(presenter.database));
        emitter.onComplete();
    }

    /** The locked apps of the database whose package is installed, with their display names. */
    public static List<AppLockEntry> installedLockedApps(AppLockManager database) {
        Context context = database.context;
        List<AppLockEntry> entries = new ArrayList<>();
        for (Object o : database.getLockedApps()) {
            AppLockEntry entry = (AppLockEntry) o;
            // Apps uninstalled since they were locked stay in the database but are left out of the
            // list.
            if (!AppUtils.isPackageInstalled(context, entry.packageName)) {
                continue;
            }
            // Fills in the display name on the entry itself, and only for entries that are kept.
            entry.loadDisplayName(context);
            entries.add(entry);
        }
        return entries;
    }
}
