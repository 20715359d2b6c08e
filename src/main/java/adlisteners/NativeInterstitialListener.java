/*
 * Countdown-button listener that only keeps a reference to its NativeInterstitialActivity and adds
 * no methods of its own.
 */
package adlisteners;

import fancy.lib.ads.ui.activity.NativeInterstitialActivity;
import fancy.lib.ads.ui.view.CountDownProgressButton;

public final class NativeInterstitialListener implements CountDownProgressButton.CountDownProgressButtonListener
{
    public final NativeInterstitialActivity activity;
    public NativeInterstitialListener(NativeInterstitialActivity activity)
    {
        this.activity = activity;
    }
}
