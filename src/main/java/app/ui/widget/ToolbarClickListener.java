/*
 * Routes a click by kind: kind 0 restores a title bar to its previous mode and falls back to View
 * mode when none was saved, and any other kind toggles the torch of the flashlight activity.
 */
package app.ui.widget;

import android.view.KeyEvent;
import android.view.View;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.toolbar.ui.activity.FlashlightActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * A TitleBar for kind 0 or a FlashlightActivity for any other kind; views and activities both
     * implement KeyEvent.Callback, which lets one field hold either.
     */
    public final KeyEvent.Callback target;
    public final int kind;

    public ToolbarClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TitleBar titleBar = (TitleBar) this.target;
                TitleBar.Mode mode = titleBar.previousMode;
                // A null previous mode means no earlier mode was saved, so the bar returns to View
                // mode.
                if (mode != null) {
                    titleBar.setMode(mode);
                    return;
                } else {
                    titleBar.setMode(TitleBar.Mode.View);
                    return;
                }
            default:
                FlashlightActivity flashlightActivity = (FlashlightActivity) this.target;
                Logger logger = FlashlightActivity.LOG;
                flashlightActivity.toggleTorch();
                return;
        }
    }
}
