/*
 * Locks one recommended app when its dialog button is clicked. The package name is added to the
 * locked-app table, and a change signal is sent if the insert succeeds. A success toast is then
 * shown and the dialog's host activity finishes.
 */
package app.applock.listener;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.lock.AppLockManager;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.activity.RecommendToLockDialogActivity;

import fancybattery.clean.security.phonemaster.R;

import database.BaseDatabaseManager;

public final class RecommendToLockClickListener implements View.OnClickListener {
    public final Context context;
    public final RecommendToLockDialogActivity.RecommendToLockDialogFragment fragment;
    public final String packageName;

    public RecommendToLockClickListener(RecommendToLockDialogActivity.RecommendToLockDialogFragment fragment, String packageName, Context context) {
        this.fragment = fragment;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        AppLockManager appLockManager = AppLockManager.getInstance(fragment.getContext());
        BaseDatabaseManager database = appLockManager.database;
        database.getClass();
        ContentValues values = new ContentValues();
        values.put("package_name", this.packageName);
        // insert returns the new row id, or -1 on failure, so only a real insert sends config
        // change 4. The toast below appears either way.
        if (database.helper.getWritableDatabase().insert("locked_app", null, values) > 0L) {
            ConfigChangeController.sendConfigChanged(4, appLockManager.context);
        }
        Toast.makeText(this.context, R.string.toast_lock_succeed, 0).show();
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, and then nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
