/*
 * Shows a how-to dialog with a looping slide animation, inside a host activity that finishes when
 * the dialog is dismissed. onCreateDialog loads the slide-down and slide-up animations and builds
 * the dialog. onStart starts the loop by posting slideDownRunnable, and SlideDownAnimationListener
 * and SlideUpAnimationListener then chain the two animations through this fragment's public
 * fields. onStop cancels the running animation and any pending post, so the loop runs only between
 * onStart and onStop.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.core3.FeatureToggles;
import app.permission2.PermissionManager;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.ads.networks.gam_dynamic.p_2;

import presenter.Presenter;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogFragmentActivity<Presenter> {

    @Override
    public final void setupContent() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialog fragment = new MiuiOldAndHuaweiNewAntiKilledGuideDialog();
        fragment.setCancelable(false);
        fragment.show(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewAntiKilledGuideDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        /**
         * These fields are read by SlideDownAnimationListener and SlideUpAnimationListener. The
         * animations are loaded in onCreateDialog, which has to run before onStart starts the
         * loop.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;
        public View animatedView;
        public ImageView imageView;

        // Restarts the slide-down animation; rescheduled after each slide-up finishes
        public final Runnable slideDownRunnable = new Runnable() {
            @Override
            public void run() {
                animatedView.startAnimation(slideDownAnimation);
            }
        };

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            FeatureToggles.PermissionSlide config = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            String appLabel = config.getAppName();
            // Only the second paragraph takes the app name. The two are joined by <br>, which
            // Html.fromHtml renders as a line break.
            String msg = getString(R.string.dialog_msg_miui_how_to_anti_killed_1) + "<br>" +
                    getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appLabel);

            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation  = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(getContext());
            // The callback gets both this fragment and the config.
            p_2 callback = new p_2(this, config);
            builder.titleLayout = R.layout.dialog_title_anti_killed_miui;
            builder.callback = callback;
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
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            // The first slide-down starts 2 s after onStart. Each later one is posted by
            // SlideUpAnimationListener 3 s after a slide-up ends.
            animatedView.postDelayed(slideDownRunnable, 2000L);
        }

        @Override
        public final void onStop() {
            animatedView.clearAnimation();
            // Removing the pending runnable is what stops the loop; otherwise a slide-down posted
            // before onStop would restart the animations on a stopped dialog.
            animatedView.removeCallbacks(slideDownRunnable);
            super.onStop();
        }

    }

}
