/*
 * SegmentOrRetryClickListener is a click handler chosen by a type code. Type 0 selects the tapped
 * button in a segment control. Any other code reloads the browser's web view from its error view,
 * but only when that view has a callback. The stored group must match the code.
 */
package app.widgets;

import android.view.View;
import android.view.ViewGroup;

import fancy.lib.networktraffic.ui.view.SegmentControl;
import fancy.lib.oblebex.ui.view.WebBrowserErrorView;

import oblebex.DeviceHwvConsumer;
import oblebex.WebBrowserFragment;

public final class SegmentOrRetryClickListener implements View.OnClickListener {
    public final int type;
    public final ViewGroup target;

    public SegmentOrRetryClickListener(ViewGroup group, int type) {
        this.type = type;
        this.target = group;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                SegmentControl segmentControl = (SegmentControl) target;
                int defaultSelected = SegmentControl.DEFAULT_SELECTED;
                // The clicked view itself is passed, so the listener must be attached to a child
                // button of this segment control.
                segmentControl.selectButton(v);
            }
            default -> {
                WebBrowserErrorView.Callback callback = ((WebBrowserErrorView) target).callback;
                if (callback != null) {
                    ((WebBrowserFragment) ((DeviceHwvConsumer) callback).builder).webView.reload();
                }
            }
        }
    }
}
