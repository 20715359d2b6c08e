/*
 * Handles an interstitial's callbacks on behalf of InitEngineActivity. It finishes that screen and
 * opens MainActivity at most once, tracked by the launched flag.
 */
package fancy.lib.main.ui.activity;

import android.app.Activity;
import android.content.Intent;

import fancy.battery.ui.activity.MainActivity;

import app.common.InterstitialUtil;

public final class InitEngineFinishListener implements InterstitialUtil.InterstitialCallback {
    public final InitEngineActivity activity;
    public boolean launched;

    public InitEngineFinishListener(InitEngineActivity activity) {
        this.activity = activity;
        launched = false;
    }

    @Override
    public final void onShown(Activity activity, String adNetworkName) {
        // Uses the stored activity, not the parameter, and finishes the init screen once the ad is
        // on screen.
        this.activity.finish();
    }

    @Override
    public final void onClosed() {
        // launched keeps onClosed and onFailedToShow from both opening MainActivity.
        if (!launched) {
            launched = true;
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        if (!launched) {
            launched = true;
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
        this.activity.finish();
    }
}
