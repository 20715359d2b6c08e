/*
 * Hosts a one-button tip explaining how to turn on the camera permission. setupContent shows the
 * fragment under a fixed tag. The fragment's builder sets a title, a message and a "got it" button
 * handled by ConfirmDialogClickListener. Its onDismiss finishes the host activity, so nothing is
 * left on screen after the tip closes.
 */
package fancy.lib.applock.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.d_2;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.ConfirmDialogClickListener;

public class EnableCameraPermissionTipDialogActivity extends DialogFragmentActivity {
    @Override
    public final void setupContent() {
        new EnableCameraPermissionDialogFragment().showSafely(this, "EnableCameraPermissionTipDialogFragment");
    }

    public static class EnableCameraPermissionDialogFragment extends d_2 {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            d_2.a_2 builder = new d_2.a_2(getContext());
            builder.g(R.string.dialog_title_how_to_do);
            builder.c(R.string.dialog_message_enable_camera_permission);
            builder.e(R.string.got_it, new ConfirmDialogClickListener(this, 0), true);
            return builder.a();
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
