package app.fingerprint;

import fingerprintcompat.FingerprintSession;

/**
 * Callback object tied to one authenticator, so session events can be routed back to the
 * authenticator that started them.
 */
public final class FingerprintHandle extends FingerprintSession.AuthenticationCallback {
   public final FingerprintAuthenticator authenticator;

   public FingerprintHandle(FingerprintAuthenticator authenticator) {
      this.authenticator = authenticator;
   }
}
