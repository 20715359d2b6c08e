/*
 * Click handler on the init engine screen that ignores clicks until the activity's progress has
 * started. After that, it requests the I_InitEngine interstitial with an InitEngineFinishListener
 * for that activity.
 */
package app.main.listener;

import android.view.View;

import app.common.InterstitialUtil;

import fancy.lib.main.ui.activity.InitEngineActivity;
import fancy.lib.main.ui.activity.InitEngineFinishListener;

public final class InitEngineClickListener implements View.OnClickListener {
    public final InitEngineActivity activity;

    public InitEngineClickListener(InitEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.isProgressStarted) {
            return;
        }
        InterstitialUtil.requestInterstitial(this.activity, "I_InitEngine", new InitEngineFinishListener(this.activity));
    }
}
