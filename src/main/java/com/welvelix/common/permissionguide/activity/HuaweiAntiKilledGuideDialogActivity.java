/*
 * Shows a non-cancelable, large "how to" dialog whose message is two string resources joined as
 * HTML. Its custom title layout is styled by a PushTopicUpdater built from the permission
 * manager's config. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import app.callback.PushTopicUpdater;
import app.permission2.PermissionManager;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import config.ConfigSource;

public class HuaweiAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void setupContent() {
        AntiKilledGuideDialogFragment fragment = new AntiKilledGuideDialogFragment();
        // With cancelable set to false, only the dialog's button can close it, since back and
        // outside touches are ignored.
        fragment.setCancelable(false);
        fragment.showIn(this, "HowToDoDialogFragment");
    }

    public static class AntiKilledGuideDialogFragment extends ThDialog {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The config is read here only so it can be passed to the title customizer.
            ConfigSource config = PermissionManager.getInstance().getConfig();

            // The two parts are joined with an HTML break because Html.fromHtml collapses plain
            // newlines. For example, "A" + "<br>" + "B" renders as two lines.
            String message = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1)
                    + "<br>" + getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            // The customizer works together with the custom title layout set just below.
            PushTopicUpdater titleCustomizer = new PushTopicUpdater(config);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_huawei;
            builder.titleCustomizer = titleCustomizer;
            builder.size = ThDialog.DialogSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Closes the host after the dialog goes away; the null check covers a fragment that is
            // already detached.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
