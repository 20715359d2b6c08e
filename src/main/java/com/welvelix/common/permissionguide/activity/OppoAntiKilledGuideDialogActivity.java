/*
 * Shows a how-to dialog hosted by an activity that finishes when the dialog is dismissed. The
 * message begins with a paragraph naming the app, then adds one of two second paragraphs chosen by
 * Android version. The whole text is rendered as HTML in a big dialog whose callback is a
 * PushTopicUpdater built from the PermissionManager config.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.core3.FeatureToggles;
import app.permission2.PermissionManager;

import fancybattery.clean.security.phonemaster.R;

import app.callback.PushTopicUpdater;

import app.collection.MapBuilder;

public class OppoAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void setupContent() {
        OppoAntiKilledGuideDialog fragment = new OppoAntiKilledGuideDialog();
        fragment.setCancelable(false);
        fragment.show(this, "HowToDoDialogFragment");
    }

    public static class OppoAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<OppoAntiKilledGuideDialogActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires the config to be a FeatureToggles.PermissionSlide so that getAppName can be
            // called; any other type throws a ClassCastException.
            FeatureToggles.PermissionSlide config = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            String appLabel = config.getAppName();
            String msg = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appLabel) + "<br>";
            // Below Android 8.0 (API 26) the _2_1 text is used, and from 8.0 on the _2_2 text.
            // Both are formatted with the app name and combined, through MapBuilder, with the
            // first paragraph, which already ends in <br>.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                msg = MapBuilder.toBuilder(msg).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appLabel)).toString();
            } else {
                msg = MapBuilder.toBuilder(msg).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appLabel)).toString();
            }
            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(getContext());
            PushTopicUpdater callback = new PushTopicUpdater(config);
            builder.titleLayout = R.layout.dialog_title_anti_killed_oppo;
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
            // Skipped when the fragment is no longer attached and getActivity returns null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
