/*
 * Shows a one-paragraph how-to dialog inside a host activity that closes with it. The message is a
 * single string resource formatted with the app name from the PermissionManager config and
 * rendered as HTML. A drawable is set as the icon, and no custom title layout or callback is used.
 * Dismissing the dialog finishes the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.core3.FeatureToggles;
import app.permission2.PermissionManager;

import fancybattery.clean.security.phonemaster.R;

import compat.ContextResources;

public class MiuiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void setupContent() {
        MiuiAntiKilledGuideDialog fragment = new MiuiAntiKilledGuideDialog();
        // With cancel turned off, back presses and outside taps leave the dialog open, so it is
        // dismissed through its button.
        fragment.setCancelable(false);
        fragment.show(this, "HowToDoDialogFragment");
    }

    public static class MiuiAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast requires the config to be a FeatureToggles.PermissionSlide; any other type
            // throws a ClassCastException before the dialog is built.
            FeatureToggles.PermissionSlide config = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            String appLabel = config.getAppName();
            String msg = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, appLabel);
            Context context = getContext();
            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(context);
            builder.icon = ContextResources.getDrawable(context, R.drawable.img_miui_anti_kill);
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
            // getActivity returns null once the fragment is detached, and then there is no host
            // left to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
