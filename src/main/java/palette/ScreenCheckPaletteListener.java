package palette;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;
import fancy.lib.screencheck.ui.view.PaletteView;

/**
 * Palette listener of the screen check: ties the palette swatches to the screen whose background
 * they colour.
 */
public final class ScreenCheckPaletteListener implements PaletteView.PaletteListener {
    /**
     * Held strongly, so while the palette view keeps this listener the activity stays reachable.
     */
    public final ScreenCheckActivity activity;

    public ScreenCheckPaletteListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }
}
