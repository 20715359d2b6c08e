/*
 * Checks the developer password typed into the About screen's dialog. If the input is not empty
 * and its digest matches a fixed stored digest, the developer_door_opened flag is set in the main
 * preferences, the developer screen opens, the dialog closes and the About screen finishes. Any
 * other input shakes the text field and leaves the dialog open. BrowserOrAboutLongClickListener
 * reads that flag to skip this dialog on later long presses.
 */
package app.main.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import android.app.AlertDialog;

import app.lock.DigestUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancybattery.clean.security.phonemaster.R;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public final MaterialEditText editText;

    public final AboutActivity.InputDialogFragment fragment;

    public PasswordSubmitListener(AlertDialog alertDialog, MaterialEditText materialEditText, AboutActivity.InputDialogFragment inputDialogFragment) {
        this.fragment = inputDialogFragment;
        this.editText = materialEditText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.InputDialogFragment inputDialogFragment = this.fragment;
        MaterialEditText materialEditText = this.editText;
        String input = materialEditText.getText().toString();
        // Empty input is rejected before hashing, so it always gets the shake.
        if (!TextUtils.isEmpty(input) && DigestUtils.digest2(input).equals("D21A88AA67FFC3B8A71B4501FC84AA3913D7F1136B9278FC66E630FEE938E5F23E1F5F01")) {
            SharedPreferences sharedPreferences = inputDialogFragment.getActivity().getSharedPreferences("main", 0);
            // With no preferences object the flag is not saved, but the developer screen still
            // opens this time.
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                // apply writes the flag in the background, so the developer screen starts without
                // waiting for the disk write.
                edit.putBoolean("developer_door_opened", true);
                edit.apply();
            }
            inputDialogFragment.startActivity(new Intent(inputDialogFragment.getActivity(), DeveloperActivity.class));
            this.dialog.dismiss();
            inputDialogFragment.getActivity().finish();
            return;
        }
        // A wrong password only animates the field; the dialog stays open for another try.
        materialEditText.startAnimation(AnimationUtils.loadAnimation(inputDialogFragment.getActivity(), R.anim.shake));
    }
}
