/*
 * Holds the working state of one fingerprint authentication as public fields: key material,
 * cipher, cancellation handle, self-cancel flag, result callback, helper session and listener
 * handle, with no behaviour of its own.
 */
package app.fingerprint;

import cancellation.CancelSignalHolder;

import app.fingerprint2.FingerprintHelper;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import app.core2.Logger;

public final class FingerprintAuthenticator {
   public boolean available;
   public KeyStore keyStore;
   public KeyGenerator keyGenerator;
   public Cipher cipher;
   public CancelSignalHolder cancellationHandle;
   public boolean selfCancelled;
   public FingerprintCallback callback;
   public FingerprintHelper session;
   public FingerprintHandle handle;
   public static final Logger logger = new Logger("BuiltInFingerprint");
}
