/*
 * Logs phone call state changes from PHONE_STATE broadcasts and keeps the last ringing or idle
 * state in a static field, so each change is logged once.
 */
package applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.core2.Logger;

public final class CallStateReceiver extends BroadcastReceiver {
    public static final Logger logger = Logger.create(CallStateReceiver.class);

    /**
     * Starts at 0, which equals CALL_STATE_IDLE, so an idle broadcast before any call logs
     * nothing.
     */
    public static int lastCallState = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("intent.getAction()=" + intent.getAction());
        if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                logger.error("TelephonyManager is null", null);
            } else {
                int callState = telephonyManager.getCallState();
                // Only RINGING and IDLE are recorded and OFFHOOK is ignored; for example, RINGING,
                // then OFFHOOK, then IDLE logs "Incoming call" and then "Call ended".
                if (lastCallState != callState) {
                    if (callState == TelephonyManager.CALL_STATE_RINGING) {
                        logger.debug("Incoming call");
                        lastCallState = callState;
                    } else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        logger.debug("Call ended");
                        lastCallState = callState;
                    }
                }
            }
        }
    }
}
