/*
 * Shows a non-cancelable "how to" dialog with an animated tap-and-toggle guide. setupContent
 * copies three string extras from the intent into fragment arguments and shows the fragment. The
 * fragment builds a PermissionTapGuideView by hand: it inflates the layout into the view, binds
 * its child views and density, posts the animation runnable and embeds the view in a
 * ThinkDialogBuilder dialog. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.servicestarter.DensityUtils;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

import guide.GuideAnimationRunnable;
import guide.PermissionTapGuideView;

public class CommonAnimGuideTapAndEnableDialogActivity extends DialogFragmentActivity {
    /**
     * Depends on arguments supplied by setupContent; if it is created without them, getArguments()
     * returns null and onCreateDialog fails on the first read.
     */
    public static class TapAndEnableDialogFragment extends ThDialog.ThinkDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            String primaryMessage = bundle.getString("Message");
            String phraseStepOne = bundle.getString("TapOneWord");
            String phraseStepTwo = bundle.getString("TapTwoWord");

            FragmentActivity activity = getActivity();
            PermissionTapGuideView view = new PermissionTapGuideView(activity);
            // Passing the guide view as root attaches the inflated children directly to it, so the
            // findViewById calls below search inside the guide.
            LayoutInflater.from(activity).inflate(R.layout.view_permissions_guide_tap_enable, view);
            // Bind the guide's child views and animation state
            view.introView = view.findViewById(R.id.v_permission_intro);
            view.grantView = view.findViewById(R.id.v_grant_permission);
            view.toggleView = (ToggleView) view.findViewById(R.id.toggle_permission);
            view.rippleView = (RippleView) view.findViewById(R.id.ripple_desc_permission);
            view.handImageView = (ImageView) view.findViewById(R.id.iv_hand);
            // The guide keeps the screen density so it can convert dp values to pixels itself.
            view.density = view.getResources().getDisplayMetrics().density;
            view.animationEnabled = true;

            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            TextView tvTapOne = (TextView) view.findViewById(R.id.tv_tap_one);
            TextView tvTapTwo = (TextView) view.findViewById(R.id.tv_tap_two);

            tvDesc.setText(Html.fromHtml(primaryMessage));
            tvTapOne.setText(phraseStepOne);
            tvTapTwo.setText(phraseStepTwo);

            // The width fills the parent, and the height is fixed at 350 dp, converted to pixels
            // by DensityUtils.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(350.0F));
            view.setLayoutParams(layoutParams);

            // Posting defers the animation start until the view is attached and the current layout
            // pass is done, so the child views have sizes when it runs.
            view.post(new GuideAnimationRunnable(view));

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.customView = view;
            // The button gets no listener of its own (null is passed).
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // The host exists only to show this dialog, so it closes once the dialog goes away;
            // the null check covers a fragment that is already detached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void setupContent() {
        // Missing extras come through as null strings into the arguments.
        Intent intent = getIntent();
        String primaryMessage = intent.getStringExtra("Message");
        String phraseStepOne = intent.getStringExtra("TapOneWord");
        String phraseStepTwo = intent.getStringExtra("TapTwoWord");

        TapAndEnableDialogFragment fragment = new TapAndEnableDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Message", primaryMessage);
        bundle.putString("TapOneWord", phraseStepOne);
        bundle.putString("TapTwoWord", phraseStepTwo);
        fragment.setArguments(bundle);
        // Back presses and outside touches can't dismiss the dialog, so the button is the way out.
        fragment.setCancelable(false);
        fragment.showIn(this, "CommonAnimGuideDialogFragment");
    }
}
