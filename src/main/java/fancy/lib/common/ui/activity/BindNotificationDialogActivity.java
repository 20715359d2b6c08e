/*
 * Hosts a non-cancelable dialog that asks the user to grant notification access, and closes the
 * activity when the dialog goes away. setupContent shows the fragment, and
 * BindNotificationConfirmListener handles its positive button. The fragment's permissionRequested
 * flag lets onResume tell a return from the grant flow apart from an ordinary resume. On such a
 * return it checks access, logs the result as an analytics event and shows a toast.
 */
package fancy.lib.common.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import analytics.Analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core3.FeatureToggles;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

import listeners.BindNotificationConfirmListener;

import presenter.Presenter;

public class BindNotificationDialogActivity extends DialogFragmentActivity<Presenter> {

    public static class BindNotificationDialogFragment extends ThDialog.ThinkDialogFragment<BindNotificationDialogActivity> {

        /**
         * Read and cleared in onResume; while it is false, resuming does nothing beyond the host
         * activity check.
         */
        public boolean permissionRequested = false;

        @Override
        public final @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_bind_notification);
            builder.setMessage(R.string.dialog_msg_bind_notification);
            builder.setPositiveButton(R.string.grant, new BindNotificationConfirmListener(this), false);
            builder.setNegativeButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // Any dismissal, including the "not now" button, also finishes the host activity, so
            // the activity never stays on screen without its dialog.
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onResume() {
            super.onResume();
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity == null) {
                dismiss();
                return;
            }
            // The flag is cleared before the check, so a later resume does not log the same result
            // again. On success the activity finishes; on failure only a toast is shown and the
            // activity stays open.
            if (permissionRequested) {
                permissionRequested = false;
                boolean success = FeatureToggles.hasNotificationAccess(activity);
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("result", success ? "successful" : "failed");
                analytics.logEvent("grand_bind_notification", params);
                if (success) {
                    Toast.makeText(getContext(), R.string.toast_grant_permission_succeed, Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(getContext(), R.string.toast_grant_permission_failed, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public final static int DEFAULT_VALUE = (int) 0;
    @Override
    public final void setupContent() {
        BindNotificationDialogFragment dialog = new BindNotificationDialogFragment();
        dialog.setCancelable(false);
        dialog.show(this, "BindNotificationDialogFragment");
    }
}
