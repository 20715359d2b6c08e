/*
 * Click handler bound to one palette view and one color. A click does nothing when the palette has
 * no listener or is not clickable. Otherwise it reaches the screen-check activity through the
 * palette's listener, paints that activity's background view with the stored color and hides the
 * palette.
 */
package app.screencheck.palette;

import android.view.View;

import palette.ScreenCheckPaletteListener;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;
import fancy.lib.screencheck.ui.view.PaletteView;

public final class PaletteClickListener implements View.OnClickListener {
    public final PaletteView paletteView;

    public final int color;

    public PaletteClickListener(PaletteView paletteView, int i) {
        this.paletteView = paletteView;
        this.color = i;
    }

    @Override
    public final void onClick(View view) {
        PaletteView paletteView = this.paletteView;
        PaletteView.PaletteListener paletteListener = paletteView.listener;
        if (paletteListener == null || !paletteView.clickable) {
            return;
        }
        // Assumes the listener is a ScreenCheckPaletteListener holding a ScreenCheckActivity; any
        // other listener or activity type makes these casts throw ClassCastException.
        ScreenCheckActivity activity = (ScreenCheckActivity) ((ScreenCheckPaletteListener) paletteListener).activity;
        View backgroundView = activity.backgroundView;
        int i = this.color;
        backgroundView.setBackgroundColor(i);
        activity.hidePalette();
    }
}
