/*
 * Shows a two-button update prompt inside an otherwise empty host activity. onCreate sets a
 * childless LinearLayout as the content view and then shows the nested dialog fragment. The OK
 * button gets an UpdateClickListener and the cancel button gets a DismissClickListener. When the
 * fragment is dismissed, it finishes the host, so the activity lasts only as long as the dialog.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.devtools.listeners.MultiActionClickListener;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import update.DismissClickListener;
import update.UpdateClickListener;

import widget.CompatButton;

public class FlexibleUpdateByGpDialogActivity extends ThemedBaseActivity<Presenter> {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        // The layout has no children, so it only carries this click listener; everything the user
        // sees comes from the fragment shown below.
        linearLayout.setOnClickListener(new MultiActionClickListener(this, 1));
        setContentView(linearLayout);

        FlexibleUpdateByGpDialogFragment fragment = new FlexibleUpdateByGpDialogFragment();
        fragment.showIn(this, "UpdateByGpFlexibleDialogFragment");
    }

    public static class FlexibleUpdateByGpDialogFragment extends ThDialog.ThinkDialogFragment<FlexibleUpdateByGpDialogActivity> {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is inflated without attaching it to the container (false), because the
            // dialog fragment adds the returned view itself.
            View dialogView = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            CompatButton btnOk = (CompatButton) dialogView.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new UpdateClickListener(this));

            CompatButton btnCancel = (CompatButton) dialogView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new DismissClickListener(this));

            return dialogView;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // getActivity() can be null once the fragment is detached, so both checks must pass
            // before finish() is called.
            Activity activity = getActivity();
            // Skipping finish() when the host is already finishing avoids a second finish call,
            // for example when the host's own teardown dismissed the dialog.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }
}
