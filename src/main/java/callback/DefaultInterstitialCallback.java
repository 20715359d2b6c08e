package callback;

import android.app.Activity;

import app.common.InterstitialUtil;

/**
 * Interstitial callback for screens that carry on the same way whether or not the ad shows.
 */
public final class DefaultInterstitialCallback implements InterstitialUtil.InterstitialCallback {
    /**
     * Neither method touches the activity, so being shown and failing to show end the same way.
     */
    @Override
    public void onShown(Activity activity, String placement) {
    }

    @Override
    public void onFailedToShow(Activity activity) {
    }
}
