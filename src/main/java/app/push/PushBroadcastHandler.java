/*
 * Dispatches a push action string to work run on the main looper. A high-priority push first posts
 * an extra runnable. The action is then matched case-insensitively: reminder actions post
 * ApplyFlagRunnable with the priority flag, "load_ads" posts LoadAdsRunnable, and "christmas_sale"
 * posts another runnable. The return value tells whether the action was recognized; the posted
 * work runs later.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.k_2;

import com.applovin.impl.ff_2;

import app.core2.Logger;

public final class PushBroadcastHandler {

    public static final Logger logger;
    /**
     * One Handler on the main Looper, shared by all instances, so posted runnables run on the UI
     * thread in posting order.
     */
    public static final Handler mainHandler;

    static {
        logger = new Logger("PushBroadcastHandler");
        Looper lo = Looper.getMainLooper();
        mainHandler = new Handler(lo);
    }

    public final boolean handlePushAction(Context context, String action, boolean highPrior) {
        Logger logger = PushBroadcastHandler.logger;
        Handler handler = PushBroadcastHandler.mainHandler;

        if (highPrior) {
            logger.info("handle high priority push");

            k_2 runnable = new k_2(context, 3);

            handler.post(runnable);
        }
        StringBuilder infoBuilder = new StringBuilder("action: ");
        infoBuilder.append(action);
        logger.info(infoBuilder.toString());

        if (action.equalsIgnoreCase("reminder") || action.equalsIgnoreCase("notify_remind")) {
            ApplyFlagRunnable runnable = new ApplyFlagRunnable(context, highPrior);
            handler.post(runnable);
            return true;
        } else if (action.equalsIgnoreCase("load_ads")) {
            LoadAdsRunnable adsRunnable = new LoadAdsRunnable();
            handler.post(adsRunnable);
            return true;
        } else if (action.equalsIgnoreCase("christmas_sale")) {
            ff_2 runn = new ff_2(context, 5);
            handler.post(runn);
            return true;
        } else {
            StringBuilder errBuilder = new StringBuilder("Unexpected action, actionType: ");
            errBuilder.append(action);
            logger.info(errBuilder.toString());
            return false;
        }
    }
}
