package app.fingerprint;

import cancellation.CancellationHandle;

import fingerprintcompat.FingerprintSession;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import app.core2.Logger;

/**
 * Holds the keystore, key generator, cipher, cancellation handle and session used by one built-in
 * fingerprint check.
 */
public final class FingerprintAuthenticator {
   public boolean available;
   public KeyStore keyStore;
   public KeyGenerator keyGenerator;
   public Cipher cipher;
   public CancellationHandle cancellationHandle;
   public FingerprintCallback callback;
   public FingerprintSession session;
   public FingerprintHandle handle;
   public static final Logger logger = new Logger("BuiltInFingerprint");
}
