/*
 * Dispatches view clicks by an integer type fixed at construction. Type 0 hides or shows a
 * ScreenCheckActivity's main view. Any other type flips a ThinkToggleButton's checked state once
 * its listener allows it.
 */
package app.click;

import android.view.KeyEvent;
import android.view.View;

import app.servicestarter.AppUtils;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

public final class ClickHandler implements View.OnClickListener {

    /**
     * 0 selects the ScreenCheckActivity branch and every other value selects the toggle-button
     * branch, so obj must be of the matching class or the cast in onClick fails.
     */
    public final int               mType;
    public final KeyEvent.Callback obj;

    public ClickHandler(KeyEvent.Callback obj, int type) {
        mType = type;
        this.obj = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (mType) {
            case 0: {
                ScreenCheckActivity activity = (ScreenCheckActivity) obj;
                if (activity.mainVisible) {
                    // Clicks are ignored while a fade runs; animating is set here and cleared by
                    // AnimatorEndListener when the fade ends, which also marks the main view
                    // hidden.
                    if (!activity.animating) {
                        activity.animating = true;
                        // With the palette shown, this click hides the palette and leaves the main
                        // view as it is.
                        if (activity.paletteShown) {
                            activity.hidePalette();
                        } else {
                            activity.mainView.animate()
                                    .alpha(0.0F).setListener(new AnimatorEndListener(activity)).start();
                            AppUtils.setStatusBarStyle(activity, false);
                        }
                    }
                } else {
                    activity.showMainView(true);
                }
                break;
            }
            default: {
                ThinkToggleButton button = (ThinkToggleButton) obj;
                ThinkToggleButton.ThinkToggleListener listener = button.listener;
                if (listener != null) {
                    // A listener that returns false vetoes the toggle; with no listener set the
                    // toggle always happens.
                    if (!listener.shouldToggle(button)) {
                        return;
                    }
                }
                if (button.checked) {
                    button.turnOff(true);
                } else {
                    button.turnOn(true);
                }
                break;
            }
        }
    }
}
