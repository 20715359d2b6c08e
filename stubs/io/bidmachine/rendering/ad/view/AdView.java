// Stand-in for io.bidmachine.rendering.ad.view.AdView (the BidMachine SDK's rendering view; not served).
// u is the shipped (obfuscated) step that the app's merged runnable app.listener.DispatchRunnable names in
// a case only the SDK's own views reach.
package io.bidmachine.rendering.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public static void u(AdView adView) {
    }
}
