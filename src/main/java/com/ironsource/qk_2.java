package com.ironsource;

import android.content.Context;
import android.content.SharedPreferences;

import applockconfig.AppLockPreferences;

import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.List;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda (not ironSource code): mapper of the disguise-lock screen's first-start
 * stream. Puts every given app under the disguise lock, switches the disguise lock on and marks
 * it initialised; returns the apps sorted.
 */
public final class qk_2 implements Function<List<AppLockEntry>, List<AppLockEntry>> {
    public final DisguiseLockPresenter presenter;

    public qk_2(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final List<AppLockEntry> apply(List<AppLockEntry> entries) {
        // The flags are stored before the init mark, so if storing throws, the screen is not
        // marked initialised and the stream fails.
        setDisguiseLock(presenter, entries, true);
        Context context = presenter.database.context;
        SharedPreferences preferences = context.getSharedPreferences("app_lock", 0);
        // Tolerates a missing preferences file or editor; the disguise lock is then still switched
        // on.
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("is_disguise_lock_inited", true);
            editor.apply();
        }
        AppLockPreferences.getInstance(context).setDisguiseLockEnabled(true);
        // The same list, already sorted in place by setDisguiseLock.
        return entries;
    }

    /**
     * Stores the disguise flag of each app, tells the lock service when a row changed, and sorts
     * the list.
     */
    public static void setDisguiseLock(DisguiseLockPresenter presenter, List<AppLockEntry> entries, boolean disguise) {
        int changed = 0;
        for (AppLockEntry entry : entries) {
            entry.disguiseLock = disguise;
            // Sums what each update reports, so changed stays 0 when no row differed.
            changed += presenter.database.database.updateDisguiseLock(entry);
        }
        // Sorts the caller's list in place; AppLockEntry must be Comparable.
        Collections.sort(entries);
        // An empty list, or one where no row changed, sends no config change.
        if (changed > 0) {
            ConfigChangeController.sendConfigChanged(4, presenter.database.context);
        }
    }
}
