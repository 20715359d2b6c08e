/*
 * Shows a how-to dialog inside a host activity that exists only to display it. setupContent
 * creates the dialog fragment, and onCreateDialog builds an HTML message from two string
 * resources, each formatted with the app name from the PermissionManager config. onDismiss
 * finishes the host activity, so closing the dialog also closes the screen.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import callback.MeizuAntiKilledCallback;
import app.core3.FeatureToggles;
import app.permission2.PermissionManager;

import fancybattery.clean.security.phonemaster.R;

public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void setupContent() {
        MeizuAntiKilledGuideDialog fragment = new MeizuAntiKilledGuideDialog();
        // Non-cancelable, so the back key and taps outside do not close the dialog; it closes
        // through its button, and that dismissal reaches onDismiss and ends the activity.
        fragment.setCancelable(false);
        fragment.show(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledGuideDialog extends ThinkDialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast assumes the config is a FeatureToggles.PermissionSlide, because getAppName
            // is needed; any other config type fails here with a ClassCastException.
            FeatureToggles.PermissionSlide config = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            String appLabel = config.getAppName();
            // The two paragraphs are joined with <br>, which Html.fromHtml turns into a line
            // break.
            String msg = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appLabel) + "<br>" +
                    getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appLabel);
            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(getContext());
            MeizuAntiKilledCallback callback = new MeizuAntiKilledCallback(config);
            builder.titleLayout = R.layout.dialog_title_anti_killed_meizu;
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
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
