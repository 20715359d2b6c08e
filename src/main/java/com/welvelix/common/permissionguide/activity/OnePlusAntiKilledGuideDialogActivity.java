/*
 * Shows a how-to dialog inside a host activity that finishes once the dialog is dismissed. The
 * config from PermissionManager is read without a cast because neither message string is formatted
 * with the app name. The config is only passed to the PushTopicUpdater that is set as the dialog
 * callback. The two paragraphs are shown as HTML in a big dialog with its own title layout.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import app.callback.PushTopicUpdater;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.permission2.PermissionManager;

import fancybattery.clean.security.phonemaster.R;

import config.ConfigSource;

public class OnePlusAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void setupContent() {
        OnePlusAntiKilledGuideDialog fragment = new OnePlusAntiKilledGuideDialog();
        // Non-cancelable, so the dialog closes only through its button, which leads to onDismiss
        // and finishes the activity.
        fragment.setCancelable(false);
        fragment.show(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ConfigSource config = PermissionManager.getInstance().getConfig();
            // The two paragraphs are joined with <br>, which Html.fromHtml turns into a line
            // break.
            String msg = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) + "<br>" +
                    getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);
            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(getContext());
            PushTopicUpdater callback = new PushTopicUpdater(config);
            builder.titleLayout = R.layout.dialog_title_anti_killed_oneplus;
            builder.callback = callback;
            builder.size = ThinkDialogFragment.DialogSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(msg);
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // Skipped when the fragment is already detached and getActivity returns null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
