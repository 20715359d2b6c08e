/*
 * Listener type bound to one authenticator, which it stores at construction and exposes as a final
 * field.
 */
package app.fingerprint;

import app.fingerprint2.FingerprintHelper;

public final class FingerprintHandle extends FingerprintHelper.FingerprintListener {
   public final FingerprintAuthenticator authenticator;

   public FingerprintHandle(FingerprintAuthenticator authenticator) {
      this.authenticator = authenticator;
   }
}
