package actions;

import android.view.View;

import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * The app's merged click lambda, made with a target and a kind.
 * Kind 1 (ScreenshotRecycleBinActivity, its title bar back button): closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Cast to the type its kind expects only inside onClick, not in the constructor.
     */
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 is handled. Any other kind throws on the first click, not at construction.
        switch (kind) {
            case 1:
                ((ScreenshotRecycleBinActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
