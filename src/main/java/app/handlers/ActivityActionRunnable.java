/*
 * Runs one UI action on a target object, chosen by the integer type given at construction. Type 4
 * turns on the flash effect of a TelsaRaGuideActivity's clean button, and type 3 appends a device
 * row (brand and model) to an InitEngineActivity's list and scrolls to it. Every other type treats
 * the target as a WifiSecurityMainActivity and shows an interstitial ad, then runs
 * CleanCompleteHandler. The target is cast inside each case, so a type paired with the wrong class
 * fails with ClassCastException.
 */
package app.handlers;

import android.os.Build;


import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.main.ui.activity.InitEngineActivity;
import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;
import engine.InitEngineItem;

public final class ActivityActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActivityActionRunnable(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void run() {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            case 4: {
                TelsaRaGuideActivity telsaRaGuideActivity = (TelsaRaGuideActivity) object;
                Logger log = TelsaRaGuideActivity.LOG;
                // A destroyed or finishing activity is left alone, so its button is not touched
                // once the screen is going away.
                if (telsaRaGuideActivity.isDestroyed()) return;
                if (telsaRaGuideActivity.isFinishing()) return;
                telsaRaGuideActivity.openCleanButton.setFlashEnabled(true);
                return;
            }
            case 3: {
                final InitEngineActivity initEngineActivity = (InitEngineActivity) object;
                initEngineActivity.optimizeInfoList.add(new InitEngineItem(initEngineActivity.getString(R.string.device), Build.BRAND + " " + Build.MODEL));
                initEngineActivity.adapter.notifyDataSetChanged();
                // The new row is the last one: with 3 rows after the add, getItemCount() - 1
                // scrolls to position 2.
                initEngineActivity.recyclerView.smoothScrollToPosition(initEngineActivity.adapter.getItemCount() - 1);
                return;
            }
            case 0:
        }
        // Reached for type 0 and for every type other than 3 and 4, because case 0 only falls out
        // of the switch.
        PerformCleanActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        int mode = WifiSecurityMainActivity.ZERO;
        wifiSecurityMainActivity.showInterstitialAdThen(new CleanCompleteHandler(wifiSecurityMainActivity));
    }
}
