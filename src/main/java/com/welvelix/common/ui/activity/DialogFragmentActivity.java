/*
 * Hosts dialog-style content in a borderless activity. It opens and closes without transition
 * animations and fills the window with a frame that finishes the activity when tapped. It then
 * calls setupContent so subclasses can add their views into that frame.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;


import presenter.Presenter;

public abstract class DialogFragmentActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    public static final int NO_ANIM = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Zero resource ids mean no enter or exit animation.
        overridePendingTransition(NO_ANIM, NO_ANIM);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setOnClickListener(v -> finish());
        setContentView(frameLayout);
        setupContent();
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after finish so that the closing transition is suppressed too.
        overridePendingTransition(NO_ANIM, NO_ANIM);
    }

    public abstract void setupContent();
}
