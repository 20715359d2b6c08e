/*
 * Hosts a share-suggestion dialog. The activity reads the cleaned junk size from its intent and
 * hands it to the dialog fragment as an argument. The fragment shows the size in its details text,
 * wires the share and close buttons, and finishes the host activity when dismissed, so no empty
 * screen is left behind.
 */
package fancy.lib.main.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import app.briribex.AppsOrShareClickListener;
import app.main.listener.ShareOrUpdateClickListener;

import fancybattery.clean.security.phonemaster.R;

public class AppShareActivity extends DialogFragmentActivity {

    public static final int ZERO_VALUE = 0;

    @Override
    public final void setupContent() {
        Intent intent = getIntent();
        // Without an intent, no dialog is created.
        if (intent == null) {
            return;
        }

        // This is null when the extra is missing; it is still forwarded and formatted into the
        // details text.
        String junkFileSize = intent.getStringExtra("clean_junk_size");

        AppShareDialogFragment dialogFragment = new AppShareDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("clean_junk_size", junkFileSize);
        dialogFragment.setArguments(extras);
        dialogFragment.showSafely(this, "AppShareDialogFragment");
    }

    public static class AppShareDialogFragment extends ThDialog.ThinkDialogFragment<AppShareActivity> {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_suggest_share_app, container);

            String cleanSize = getArguments().getString("clean_junk_size");

            Button btnShare = (Button) view.findViewById(R.id.btn_share);
            ImageView ivBtnClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvDetails = (TextView) view.findViewById(R.id.tv_details);

            // The app name and the size fill the two placeholders of the details message.
            tvDetails.setText(getString(R.string.msg_app_share_details,
                    getString(R.string.app_name),
                    cleanSize));

            // The share listener receives the size as well, along with this fragment and code 0.
            btnShare.setOnClickListener(new ShareOrUpdateClickListener(this, cleanSize, 0));
            ivBtnClose.setOnClickListener(new AppsOrShareClickListener(this, 1));
            return view;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // Skips finish when the activity is already finishing, for example after being closed
            // some other way.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
