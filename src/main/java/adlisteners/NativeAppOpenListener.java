/*
 * Ad-show callback tied to one NativeAppOpenActivity: it logs when the native ad appears and
 * clears the activity's ad field when the ad closes.
 */
package adlisteners;

import fancy.lib.ads.ui.activity.NativeAppOpenActivity;

import ads3.AdMediationManager;

public final class NativeAppOpenListener implements AdMediationManager.AdShowListener
{
    public final NativeAppOpenActivity activity;

    public NativeAppOpenListener(NativeAppOpenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdShowed()
    {
        NativeAppOpenActivity.LOG2.debug("native ad showed");
    }

    @Override
    public final void onAdClosed()
    {
        // Clearing the field means the activity no longer holds the closed ad.
        activity.ad = null;
    }
}
