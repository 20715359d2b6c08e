/*
 * Inflates the permission guide layout into this RelativeLayout and keeps references to its intro
 * panel, grant panel, toggle, ripple row and hand image so other code can animate them. The screen
 * density is cached for converting dp offsets.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fancybattery.clean.security.phonemaster.R;

public class RuntimePermissionGuideView extends RelativeLayout {

    public final View introView;
    public final View grantView;
    public final ToggleView toggleView;
    public final RippleView rippleView;
    public final ImageView handView;
    public final float density;

    public boolean isReady;
    public AnimatorSet permissionAnimator;

    public RuntimePermissionGuideView(Context context, AttributeSet set) {
        super(context, set);
        // Passing this as the root attaches the inflated children directly to this view, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);
        introView = findViewById(R.id.v_permission_intro);
        grantView = findViewById(R.id.v_grant_permission);
        toggleView = (ToggleView) findViewById(R.id.toggle_permission);
        rippleView = (RippleView) findViewById(R.id.ripple_desc_permission);
        handView = (ImageView) findViewById(R.id.iv_hand);
        density = getResources().getDisplayMetrics().density;
        // Set only after every child lookup has finished.
        isReady = true;
    }

}
