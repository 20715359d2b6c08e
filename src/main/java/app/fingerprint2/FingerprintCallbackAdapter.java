/*
 * Turns platform fingerprint callbacks into calls on the FingerprintCallback held by the
 * authenticator. That authenticator is reached by casting the listener to FingerprintHandle, so
 * any other listener type throws ClassCastException on the first callback. An error that follows a
 * self-requested cancel is swallowed once, and the flag is cleared. Error code 7 becomes
 * onError(1), while other errors and every help message become onError(3). A failed match calls
 * onFailed and a success calls onSuccess, and each step is skipped when no callback is set.
 */
package app.fingerprint2;

import android.hardware.fingerprint.FingerprintManager;

import app.core2.Logger;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintCallback;
import app.fingerprint.FingerprintHandle;

public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {

    public final FingerprintHelper.FingerprintListener controller;

    public FingerprintCallbackAdapter(FingerprintHelper.FingerprintListener controller) {
        this.controller = controller;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        FingerprintHandle handle = (FingerprintHandle) controller;
        Logger log = FingerprintAuthenticator.logger;
        log.d("Fingerprint onAuthenticationError, errMsgId: " + errMsgId + ", errString: " + errString, null);
        FingerprintAuthenticator authenticator = handle.authenticator;
        // The flag is cleared before returning, so only the one error caused by our own cancel is
        // hidden and later errors are reported.
        if (authenticator.selfCancelled) {
            log.c("Self cancel");
            authenticator.selfCancelled = false;
            return;
        }
        FingerprintCallback callback = authenticator.callback;
        if (callback != null) {
            // 7 is the lockout error code
            if (errMsgId == 7) {
                callback.onError(1);
                return;
            }
            callback.onError(3);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintCallback callback = ((FingerprintHandle) controller).authenticator.callback;
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        FingerprintHandle handle = (FingerprintHandle) controller;
        FingerprintAuthenticator.logger.d("Fingerprint onAuthenticationHelp, helpMsgId: " + helpMsgId + ", helpString: " + helpString, null);
        FingerprintCallback callback = handle.authenticator.callback;
        if (callback != null) {
            // Help messages such as a partial or dirty scan use the same code 3 as ordinary
            // errors, so the callback cannot tell them apart.
            callback.onError(3);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                cryptoObject.getCipher();
            } else if (cryptoObject.getSignature() != null) {
                cryptoObject.getSignature();
            } else if (cryptoObject.getMac() != null) {
                cryptoObject.getMac();
            }
        }
        FingerprintCallback callback = ((FingerprintHandle) controller).authenticator.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
