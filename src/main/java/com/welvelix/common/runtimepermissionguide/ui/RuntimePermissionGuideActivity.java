package com.welvelix.common.runtimepermissionguide.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * Shows how to switch a permission on in the system settings (the guide view), over the settings
 * screen; a tap anywhere closes it.
 */
public class RuntimePermissionGuideActivity extends ThinkActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // ARGB black at alpha 0x66 (102 of 255, about 40%), so what lies behind stays visible.
        root.setBackgroundColor(0x66000000);
        RuntimePermissionGuideView guideView = new RuntimePermissionGuideView(this, null);
        // Full width and only as tall as the guide, pinned to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM;
        root.addView(guideView, params);
        // A tap on the backdrop closes the guide.
        root.setOnClickListener(v -> finish());
        setContentView(root);
    }
}
