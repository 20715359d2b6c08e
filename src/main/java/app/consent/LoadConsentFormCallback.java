/*
 * Runs after UMP's load-and-show-if-required form flow is dismissed. On success it caches the
 * current consent status for handleUmp's next launch; on error it only logs. In both cases it then
 * hands control back through the FormDismissedAction.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import fancy.lib.common.ui.activity.AppBaseActivity;

import app.callbacks.StringUtils;

import app.core2.Logger;

import app.consentflow.FormDismissedAction;

public final class LoadConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public LoadConsentFormCallback(AppBaseActivity activity, FormDismissedAction callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final AppBaseActivity activity;
    public final FormDismissedAction callback;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Logger logger = ConsentHelper.logger;
        // On error the cached status is left as it was, so a previous value keeps steering
        // handleUmp.
        if (formError != null) {
            logger.error("Failed to loadAndShowConsentFormIfRequired. Error: "
                    + formError.getErrorCode() + ": " + formError.getMessage(), null);
        } else {
            logger.info("LoadAndShowConsentFormIfRequired successfully");
            // 将 UMP 的同意状态转换为内部状态码
            int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
            String readableStatusName =
                    StringUtils.statusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
            logger.info("Cache last consent status in loadAndShowConsentFormIfRequired:"
                    + readableStatusName);
            ConsentStatusStore.saveLastConsentStatus(activity, readableStatusName);
        }

        // Runs whether or not the form failed, so the consent flow continues either way.
        callback.run();
    }
}
