/*
 * Full-screen guide that plays a Lottie animation above a message and a step label. launch packs
 * the icon flag, the HTML message and the step text into the intent, and onCreate reads them back
 * to fill the views before starting playback. Window transitions are turned off on entry and on
 * finish. onDestroy cancels the animation, which is why the view is kept in a field.
 */
package com.welvelix.common.permissionguide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.core3.FeatureToggles;
import app.main.listener.FinishActivityClickListener;
import app.permission2.PermissionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import fancybattery.clean.security.phonemaster.R;

public class CommonAnimGuideEnableDialogActivity extends ThemedBaseActivity {
    public static final int DEFAULT_MODE = 0;

    public LottieAnimationView lottieView;

    public static void launch(Context context, boolean shouldShowAppIcon, String primaryMessage, String phraseStep) {
        Intent intent = new Intent(context, CommonAnimGuideEnableDialogActivity.class);
        // Always adds the new-task flag, so any Context, including a service or the application
        // context, can start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ShouldShowAppIcon", shouldShowAppIcon);
        // The cast picks the CharSequence overload, but the value is still a String, so
        // getStringExtra in onCreate reads it back.
        intent.putExtra("Message", (CharSequence) primaryMessage);
        intent.putExtra("TapOneWord", phraseStep);
        context.startActivity(intent);
    }

    @Override
    public final void finish() {
        super.finish();
        // Passing zero for both animations removes the close transition; it must follow finish()
        // to take effect.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen appears without an open transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_anim_guide_enable);

        lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation);

        Intent intent = getIntent();
        // If the extra is missing, this is false and the icon stays hidden.
        boolean shouldShowAppIcon = intent.getBooleanExtra("ShouldShowAppIcon", false);
        String primaryMessage = intent.getStringExtra("Message");
        String phraseStep = intent.getStringExtra("TapOneWord");

        View btnGotIt = findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(new FinishActivityClickListener(this, 1));

        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvTapTwo = (TextView) findViewById(R.id.tv_tap_two);

        if (!shouldShowAppIcon) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            // Loads the icon through the permission manager's config context rather than this
            // activity. The config must be a PermissionSlide, or the cast throws.
            FeatureToggles.PermissionSlide permissionConfig = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            ivIcon.setImageDrawable(ContextCompat.getDrawable(permissionConfig.appContext, R.drawable.ic_launcher_big));
        }
        // A null or empty message leaves whatever text the layout defines; otherwise the message
        // is rendered as HTML.
        if (!TextUtils.isEmpty(primaryMessage)) {
            tvDesc.setText(Html.fromHtml(primaryMessage));
        }
        // A missing step extra gives null here, which TextView shows as empty text.
        tvTapTwo.setText(phraseStep);
        lottieView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // The null check covers a teardown in which onCreate never got as far as the view lookup.
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        super.onDestroy();
    }
}
