/*
 * Shows a one-button "how to" dialog with an illustration and a fixed message, then closes the
 * host activity once the dialog is dismissed. setupContent only shows the fragment; every piece of
 * dialog content comes from resources.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import compat.ContextResources;

public class DataDocumentGuideDialogActivity extends DialogFragmentActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Extends ThDialog directly, and setupContent never makes it non-cancelable, so a back press
     * also dismisses it and finishes the host.
     */
    public static class DocumentGuideDialogFragment extends ThDialog {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            FragmentActivity activity = getActivity();
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(activity);
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The image is loaded through the fragment's activity, the same context the builder
            // uses.
            builder.icon = ContextResources.getDrawable(activity, R.drawable.img_document_access_guide);
            builder.setMessage(R.string.dialog_msg_click_bottom_button);
            // The OK label is taken from another package's R class, not from this app's resources.
            builder.setPositiveButton(io.bidmachine.R.string.ok, null, true);
            return builder.build();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Because the activity exists only to host this dialog, it finishes on dismissal; the
            // null check covers a detached fragment.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void setupContent() {
        new DocumentGuideDialogFragment().showIn(this, "DocumentGuideDialogFragment");
    }
}
