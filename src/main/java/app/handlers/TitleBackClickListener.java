package app.handlers;

import android.app.Activity;
import android.view.View;

/**
 * Runs one of several click actions, chosen by {@code type}.
 */
public final class TitleBackClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public TitleBackClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 expects target to be an Activity. Any other type does nothing.
        switch (type) {
            case 0:
                // The title bar's back button closes the screen.
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
