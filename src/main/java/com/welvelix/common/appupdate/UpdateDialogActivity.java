/*
 * Relays a LatestVersionInfo from the launching intent into an UpdateDialog subclass shown over an
 * empty host layout. Dismissing the dialog finishes the host, so the activity closes together with
 * it.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.briribex.AgreementOrUpdateClickListener;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import presenter.Presenter;

import update.UpdateDialog;

public class UpdateDialogActivity extends ThemedBaseActivity<Presenter> {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOnClickListener(new AgreementOrUpdateClickListener(this, 1));
        setContentView(linearLayout);

        // If the "version_info" extra is absent, this is null and null is what the fragment
        // receives.
        LatestVersionInfo latestVersionInfo = (LatestVersionInfo) getIntent().getParcelableExtra("version_info");
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        // The argument key "versionInfo" is not the intent key "version_info", so each key must be
        // changed only together with the code that reads it.
        args.putParcelable("versionInfo", latestVersionInfo);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static class UpdateDialogFragment extends UpdateDialog {
        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Unlike the flexible-update host, super runs first here and finish() is called
            // without an isFinishing check.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
