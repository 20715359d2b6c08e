/*
 * Handles a failed UMP consent info update for requestUmp. It cancels the pending timeout and logs
 * the error together with the current consent state. It then runs the error callback, unless the
 * request has already been marked as timed out.
 */
package app.consent;

import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoUpdateFailureCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public ConsentInfoUpdateFailureCallback(Handler handler, ConsentInformation consentInformation,
            ConsentHelper.TimeoutState timeoutState, Runnable callback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.timeoutState = timeoutState;
        this.callback = callback;
    }

    public final Handler handler;

    public final ConsentInformation consentInformation;
    public final ConsentHelper.TimeoutState timeoutState;
    public final Runnable callback;

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // Passing null removes every pending post on this Handler, which requestUmp creates per
        // request, so only this request's timeout task is cancelled.
        handler.removeCallbacksAndMessages(null);

        // 输出失败日志，错误码、错误信息、用户同意状态
        ConsentHelper.logger
                .error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: "
                        + formError.getMessage() + ", " + ConsentHelper.describeConsent(consentInformation), null);

        // Unlike the success path, no status is cached here.
        if (!timeoutState.timedOut) {
            if (callback != null) {
                callback.run();
            }
        } else {
            ConsentHelper.logger.info("Already timeout, don't call onError callback");
        }
    }
}
