/*
 * Reports a fingerprint attempt's outcome: error with code, failed match, or success.
 */
package app.fingerprint;

public interface FingerprintCallback {
   void onError(int errorCode);

   void onFailed();

   void onSuccess();
}
