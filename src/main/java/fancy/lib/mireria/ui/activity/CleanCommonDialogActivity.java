/*
 * Shows a modal cleaning animation for deleting APK or residual files. The activity passes its
 * intent action to the fragment in the fragment's arguments. The fragment builds a dialog with a
 * spinning fan, and when the spin ends a listener sets a completion title chosen by that action
 * and shows a check icon. Dismissing the dialog, by its close button or otherwise, also finishes
 * the host activity.
 */
package fancy.lib.mireria.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.core2.Logger;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

/**
 * Desc: Standard cleaning animation for clean apk/residual files
 */
public class CleanCommonDialogActivity extends DialogFragmentActivity {
    @Override
    public void setupContent() {
        String action = getIntent().getAction();
        CleanCommonDialogFragment fragment = new CleanCommonDialogFragment();
        Bundle args = new Bundle();
        // The action travels in the fragment arguments, so the fragment can read it in
        // onCreateDialog and it is kept with the fragment's state.
        args.putString("action", action);
        fragment.setArguments(args);
        fragment.showSafely(this, "CleanCommonDialogFragment");
    }

    public static class CleanCommonDialogFragment extends ThDialog.ThinkDialogFragment<CleanCommonDialogActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            String action = arguments.getString("action");

            View customView = View.inflate(getContext(), R.layout.dialog_common_clean, null);
            ImageView ivFan = customView.findViewById(R.id.iv_fan);
            TextView tvDesc = customView.findViewById(R.id.tv_desc);

            tvDesc.setText(R.string.deleting);

            // 20 full turns, or 7200 degrees, in 3000 ms; the decelerating interpolator makes the
            // fan start fast and slow to a stop.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivFan, View.ROTATION, 0f, 360f * 20)
                    .setDuration(3000);
            animator.setInterpolator(new DecelerateInterpolator());
            // The listener holds the action and both views so it can update them once the spin
            // ends.
            animator.addListener(new ActionCompleteListener(action, tvDesc, ivFan));
            animator.start();

            // dismissAllowingStateLoss lets the close tap work even after the activity's state has
            // been saved.
            customView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.layoutStyle = 8;
            builder.customView = customView;
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached, and then the finish is skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        private static final class ActionCompleteListener extends AnimatorListenerAdapter {
            final String action;
            final TextView titleView;
            final ImageView iconView;

            public ActionCompleteListener(String action, TextView titleView, ImageView iconView) {
                this.action = action;
                this.titleView = titleView;
                this.iconView = iconView;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only action_clean_apk and action_clean_residual_files get a completion title;
                // any other action, including null, keeps the deleting text and is logged.
                if ("action_clean_apk".equals(action)) {
                    titleView.setText(R.string.title_delete_apk_completely);
                } else if ("action_clean_residual_files".equals(action)) {
                    titleView.setText(R.string.title_delete_residual_files_completely);
                } else {
                    logger.error("Unknown action: " + action, null);
                }

                // The check icon replaces the fan in every case, whether or not the action was
                // known.
                iconView.setImageResource(R.drawable.ic_vector_checked_primary_circle);
            }
        }
    }

    public static final Logger logger = new Logger("CleanCommonDialogActivity");
}
