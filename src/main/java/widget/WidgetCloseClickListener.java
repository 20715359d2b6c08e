/*
 * Click listener that closes its widget activity by calling finish on any click of the view it is
 * attached to.
 */
package widget;

import android.view.View;

import fancy.lib.widget.activity.WidgetFunctionActivity;

public final class WidgetCloseClickListener implements View.OnClickListener {
    public final WidgetFunctionActivity activity;

    public WidgetCloseClickListener(WidgetFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
