/*
 * Listens for the UMP consent form being dismissed and logs whether it closed with an error. It
 * then reads the current consent status and caches its name through ConsentStatusStore, so
 * handleUmp can reuse it on a later launch. The status is read and cached on both the error and
 * the success path.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks.StringUtils;

import app.core2.Logger;

public final class ConsentFormDismissedCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public ConsentFormDismissedCallback(Activity activity) {
        this.activity = activity;
    }

    @Override  // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        Activity activity;
        Logger logger = ConsentHelper.logger;
        if (formError != null) {
            logger.error("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode(), null);
        } else {
            logger.info("Show ump form successfully");
        }
        activity = this.activity;
        // 将 UMP 的同意状态转换为内部状态码
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        // UMP status 1, 2 and 3 (not required, required, obtained) map to internal codes 2, 3 and
        // 4; anything else, such as 0 for unknown, maps to 1.
        String readableStatusName = StringUtils.statusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
        logger.info("Cache last consent status in showUmpFormAgain:" + readableStatusName);
        ConsentStatusStore.saveLastConsentStatus(activity, readableStatusName);
    }
}
