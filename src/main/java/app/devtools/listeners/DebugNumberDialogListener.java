/*
 * Dialog confirm handler that saves the picker value as user_random_number in the main
 * preferences, commits, then kills the current process.
 */
package app.devtools.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Process;
import android.widget.NumberPicker;

import fancy.lib.main.ui.activity.developer.DeveloperActivity;

public final class DebugNumberDialogListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.UserRandomNumberDialogFragment fragment;
    public final NumberPicker picker;

    public DebugNumberDialogListener(DeveloperActivity.UserRandomNumberDialogFragment userRandomNumberDialogFragment, NumberPicker numberPicker) {
        this.fragment = userRandomNumberDialogFragment;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int value = this.picker.getValue();
        DeveloperActivity.UserRandomNumberDialogFragment fragment = this.fragment;
        SharedPreferences sharedPreferences = fragment.getContext().getSharedPreferences("main", 0);
        // A null preferences object skips the write and its apply.
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putInt("user_random_number", value);
            edit.apply();
        }
        SharedPreferences sharedPreferences2 = fragment.getContext().getSharedPreferences("main", 0);
        // This editor carries no changes; its commit is a synchronous call made before the process
        // is killed, while the value itself was queued by the apply above.
        SharedPreferences.Editor edit2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
        if (edit2 != null) {
            edit2.commit();
        }
        // killProcess on its own pid ends the app here, so nothing after the dialog click runs.
        Process.killProcess(Process.myPid());
    }
}
