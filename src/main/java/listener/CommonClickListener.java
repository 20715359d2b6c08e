package listener;

import android.content.Intent;
import android.view.View;

import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.activity.WidgetManualGuideActivity;

/**
 * Click listener whose kind picks the action on the captured target.
 * Kind 3: the widget screen's "more" button opens the guide for adding widgets by hand.
 */
public final class CommonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CommonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 3 is handled.
        switch (kind) {
            case 3: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                activity.startActivity(new Intent(activity, WidgetManualGuideActivity.class));
                break;
            }
            default:
                // Any other kind throws on click, so a listener built with the wrong kind fails
                // only when tapped.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
