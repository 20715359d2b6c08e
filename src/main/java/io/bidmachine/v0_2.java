package io.bidmachine;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Palette button of the screen check title bar: fades the colour palette in and makes its swatches
 * clickable.
 */
public final class v0_2 implements TitleBar.ButtonClickListener {
    public final ScreenCheckActivity activity;

    public v0_2(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag turns true before the fade starts, so it already reads true while the palette
        // is still fading in.
        activity.paletteShown = true;
        activity.paletteView.setIsClickable(true);
        // Passing null clears any listener left on this view's reused animator by an earlier
        // animation.
        activity.paletteView.animate().alpha(1.0f).setListener(null).start();
    }
}
