package app.briribex;

import android.app.Activity;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.core2.Logger;
import app.common.InterstitialUtil;

/**
 * Closes the antivirus main screen once the interstitial is over, whether it was shown or failed
 * to show.
 */
public final class ActivityCallbacksAdapter implements InterstitialUtil.InterstitialCallback {
    public final AntivirusMainActivity activity;

    public ActivityCallbacksAdapter(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The Activity argument is not used. The screen closed is always the one given to the
     * constructor.
     */
    @Override  // app.common.InterstitialUtil.InterstitialCallback
    public final void onShown(Activity activity, String string) {
        // Static read; only touches the activity class.
        Logger logger = AntivirusMainActivity.logger;
        // The ad is done with, so the screen may close now.
        this.activity.finishAllowed = true;
        // The flag is set before finish(), so it is already true when the close runs.
        this.activity.finish();
    }

    @Override  // app.common.InterstitialUtil.InterstitialCallback
    public final void onFailedToShow(Activity activity) {
        // Static read; only touches the activity class.
        Logger logger = AntivirusMainActivity.logger;
        // The ad is done with, so the screen may close now.
        this.activity.finishAllowed = true;
        this.activity.finish();
    }
}
