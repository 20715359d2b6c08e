/*
 * Frame for the premium side message; SideMessageView inflates its layout into it and stores the
 * shared ActionListener here when it first builds it.
 */
package fancy.lib.main.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public final class PremiumMessageView extends FrameLayout {

    public SideMessageView.ActionListener callback;

    public void setCallback(final SideMessageView.ActionListener callback) {
        this.callback = callback;
    }

    public PremiumMessageView(final Context context) {
        super(context);
    }
}
