/*
 * Handles a successful UMP consent info update for requestUmp. It cancels the pending timeout,
 * logs the new consent state and caches the current status for handleUmp's next decision. It then
 * runs the success callback, unless the request has already been marked as timed out.
 */
package app.consent;

import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import fancy.lib.common.ui.activity.AppBaseActivity;

import app.callbacks.StringUtils;

public final class ConsentInfoUpdateSuccessCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public ConsentInfoUpdateSuccessCallback(
            Handler handler,
            ConsentInformation consentInformation,
            AppBaseActivity activity,
            ConsentHelper.TimeoutState timeoutState,
            Runnable callback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.timeoutState = timeoutState;
        this.callback = callback;
    }

    public final Handler handler;

    public final ConsentInformation consentInformation;
    public final AppBaseActivity activity;
    public final ConsentHelper.TimeoutState timeoutState;
    public final Runnable callback;

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        // Cancels this request's 10-second timeout; the Handler is created per request, so no
        // other posts are affected.
        handler.removeCallbacksAndMessages(null);
        ConsentHelper.logger
                .info("RequestConsentInfoUpdate successfully, " + ConsentHelper.describeConsent(consentInformation));

        // 将 UMP 的同意状态转换为内部状态码
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        String readableStatusName =
                StringUtils.statusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
        ConsentHelper.logger.info("Cache last consent status in requestUmp: " + readableStatusName);
        ConsentStatusStore.saveLastConsentStatus(activity, readableStatusName);

        // The status is cached before this check, so even a success that arrives after the timeout
        // still updates the cache.
        if (!timeoutState.timedOut) {
            if (callback != null) {
                callback.run();
            }
        } else {
            ConsentHelper.logger.info("Already timeout, don't call onSuccess callback");
        }
    }
}
