package io.bidmachine.ads.networks.gam_dynamic;

import android.view.View;
import android.widget.ImageView;

import app.core3.FeatureToggles;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.SlideDownAnimationListener;
import com.welvelix.common.permissionguide.activity.SlideUpAnimationListener;
import com.welvelix.common.ui.dialog.ThDialog;

import fancybattery.clean.security.phonemaster.R;

/**
 * The app's merged lambda (not BidMachine code): fills the MIUI anti-killed guide's title with the
 * app's slide colour and icon, and hands the guide dialog the hand and lock views its slide loop
 * animates, chaining the slide-down and slide-up animations.
 */
public final class p_2 implements ThDialog.ThinkDialogBuilder.OnViewCreatedListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog;
    public final FeatureToggles.PermissionSlide config;

    public p_2(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog,
               FeatureToggles.PermissionSlide config) {
        this.dialog = dialog;
        this.config = config;
    }

    @Override
    public final void onViewCreated(View view) {
        // The panel image is tinted with the configured colour rather than replaced, so its shape
        // stays.
        ImageView panelImageView = view.findViewById(R.id.iv_background_panel);
        panelImageView.setColorFilter(config.getSlideBackgroundColor());
        // findViewById returns null for an id missing from the inflated layout, so the layout must
        // contain all four views.
        ImageView appImageView = view.findViewById(R.id.iv_app);
        appImageView.setImageDrawable(config.getSlideDrawable());

        // The hand and lock views are stored on the dialog before the listeners are attached.
        dialog.animatedView = view.findViewById(R.id.iv_hand);
        dialog.imageView = view.findViewById(R.id.iv_lock);
        // Each listener is given the dialog, which holds both animations, so one slide can lead
        // into the other.
        dialog.slideDownAnimation.setAnimationListener(new SlideDownAnimationListener(dialog));
        dialog.slideUpAnimation.setAnimationListener(new SlideUpAnimationListener(dialog));
    }
}
