package commonui;

import android.app.Activity;
import android.view.View;

/**
 * The app's merged click lambda, made with a target and a kind.
 * Kind 1 (an activity, the About screen's back button): closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((Activity) target).finish();
                break;
            default:
                // Any other kind fails only when clicked.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
