/*
 * Validates the version code typed into the update dialog and saves it. Empty or non-numeric input
 * shakes the text field and keeps the dialog open. A valid integer is logged and stored as
 * fresh_install_version_code in the main preferences. The MiscInfoDebugActivity then reloads its
 * info items and the dialog is dismissed.
 */
package app.devtools.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;
import app.logging.LogHelper;

public final class VersionCodeClickListener implements View.OnClickListener {

    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment owner;
    public final MaterialEditText editText;
    public final AlertDialog dialog;

    public VersionCodeClickListener(AlertDialog alertDialog,
                                    MaterialEditText editText, MiscInfoDebugActivity.UpdateVersionCodeDialogFragment owner) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        MaterialEditText editText = this.editText;
        MiscInfoDebugActivity.UpdateVersionCodeDialogFragment fragment = this.owner;

        String versionStr = editText.getText().toString();
        boolean empty = TextUtils.isEmpty(versionStr);
        // Empty input returns before logging or parsing, so nothing is written.
        if (empty) {
            Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.shake);
            editText.startAnimation(shake);
            return;
        } else {
            Logger logger = MiscInfoDebugActivity.LOG;
            // The raw text is logged before parsing, so rejected non-numeric input also appears in
            // the log.
            LogHelper.logConcat("version code: ", versionStr, logger);

            try {
                // parseInt throws for text such as 12a, or for a value outside int range such as
                // 3000000000. The catch below turns that into the same shake as empty input.
                int version = Integer.parseInt(versionStr);
                Activity activity = fragment.getActivity();
                SharedPreferences sharedPreferences = activity.
                        getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null :
                        sharedPreferences.edit();
                if (editor != null) {
                    editor.putInt("fresh_install_version_code", version);
                    editor.apply();
                }

                MiscInfoDebugActivity activity2 = (MiscInfoDebugActivity) fragment.getActivity();
                activity2.loadInfoItems();

                // Only this path dismisses the dialog, because the positive button's default
                // closing handler was replaced. Every failure path returns with the dialog still
                // open.
                dialog.dismiss();
                return;
            } catch (NumberFormatException e) {
                Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(),
                        R.anim.shake);
                editText.startAnimation(shake);
                return;
            }
        }
    }
}
