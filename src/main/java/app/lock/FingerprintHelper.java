/*
 * Runs fingerprint authentication backed by an Android Keystore AES key. A lazily created
 * singleton holds one FingerprintAuthenticator, whose session wraps the application context.
 * isFingerprintAvailable checks hardware and enrollment. authenticate stores the callback,
 * regenerates the key, prepares an encrypting cipher and starts the session with it.
 * cancelAuthentication cancels the signal and drops the handle and callback. getInstance must come
 * first, and all three methods read and write the same authenticator state.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.core2.Logger;
import app.fingerprint.FingerprintHandle;
import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintCallback;
import cancellation.CancelSignalHolder;

public final class FingerprintHelper {
    @SuppressLint("StaticFieldLeak")
    public static FingerprintHelper instance;

    public FingerprintAuthenticator fingerprintState;
    public Context context;


    /**
     * Creates the instance with double-checked locking on the class. Only the first caller's
     * context is used, and it is reduced to its application context so the static field does not
     * hold an activity.
     */
    public static FingerprintHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    FingerprintHelper helper = new FingerprintHelper();

                    helper.context = context.getApplicationContext();
                    Context applicationContext = context.getApplicationContext();
                    FingerprintAuthenticator authenticator = new FingerprintAuthenticator();
                    // A new authenticator starts with selfCancelled false; cancelAuthentication is
                    // what sets it to true.
                    authenticator.selfCancelled = false;
                    authenticator.session = new app.fingerprint2.FingerprintHelper(applicationContext.getApplicationContext());
                    helper.fingerprintState = authenticator;

                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when a fingerprint manager exists, hardware is detected and at least one
     * fingerprint is enrolled. An exception during the manager or hardware lookup is logged and
     * gives false. The manager is fetched again for the enrollment check.
     */
    public boolean isFingerprintAvailable() {
        FingerprintAuthenticator state = fingerprintState;
        try {
            FingerprintManager manager = app.fingerprint2.FingerprintHelper.getFingerprintManager(state.session.context);
            if (manager == null) {
                return false;
            }
            if (!manager.isHardwareDetected()) {
                return false;
            }
        } catch (Exception e) {
            FingerprintAuthenticator.logger.error(null, e);
            return false;
        }
        FingerprintManager manager = app.fingerprint2.FingerprintHelper.getFingerprintManager(state.session.context);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * Stores the callback before any check, so the unavailable path at the end can report error 3
     * through it.
     */
    public void authenticate(FingerprintCallback finish) {
        FingerprintAuthenticator state = fingerprintState;
        Logger log = FingerprintAuthenticator.logger;
        state.callback = finish;
        app.fingerprint2.FingerprintHelper compat = state.session;
        FingerprintManager manager = app.fingerprint2.FingerprintHelper.getFingerprintManager(compat.context);
        // If there is no hardware or no enrolled fingerprint, control skips to the end, which
        // calls onError(3).
        if (manager != null && manager.isHardwareDetected()) {
            FingerprintManager enrolledManager = app.fingerprint2.FingerprintHelper.getFingerprintManager(compat.context);
            if (enrolledManager != null && enrolledManager.hasEnrolledFingerprints()) {
                log.info("==> initFingerPrint");
                // Leaving this block early means the key or cipher setup failed
                init:
                {
                    try {
                        state.keyStore = KeyStore.getInstance("AndroidKeyStore");
                    } catch (KeyStoreException e) {
                        log.error("Failed to get an instance of KeyStore", e);
                        break init;
                    }
                    try {
                        state.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                        log.error("Failed to get an instance of Cipher", e);
                        break init;
                    }
                    try {
                        state.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                        log.error("Failed to get an instance of KeyGenerator", e);
                        break init;
                    }
                    try {
                        // Loading with null parameters initialises the AndroidKeyStore, which
                        // needs no stream or password.
                        state.keyStore.load(null);
                        // Builds the spec for alias default_key with purposes 3, the encrypt and
                        // decrypt flags. The key can be used only after the user authenticates,
                        // and enrolling a new fingerprint invalidates it.
                        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", 3)
                                .setBlockModes("CBC").setUserAuthenticationRequired(true)
                                .setEncryptionPaddings("PKCS7Padding");
                        builder.setInvalidatedByBiometricEnrollment(true);
                        state.keyGenerator.init(builder.build());
                        try {
                            // Each call generates a new key under the same alias, replacing the
                            // key from any earlier call.
                            state.keyGenerator.generateKey();
                        } catch (Exception e) {
                            log.error("Generate key exception", e);
                            break init;
                        }
                    } catch (Exception e) {
                        log.error(null, e);
                        break init;
                    }
                    // Gives each attempt its own cancellation holder, which cancelAuthentication
                    // later cancels and clears.
                    state.cancellationHandle = new CancelSignalHolder();
                    state.selfCancelled = false;
                    Cipher cipher = state.cipher;
                    KeyStore keyStore = state.keyStore;
                    if (keyStore != null && cipher != null) {
                        try {
                            keyStore.load(null);
                            // Mode 1 is Cipher.ENCRYPT_MODE, and the key is read back by alias
                            // with no password. A failure here is logged and the method returns
                            // without calling the callback.
                            cipher.init(1, (SecretKey) state.keyStore.getKey("default_key", null));
                        } catch (Exception e) {
                            log.error("Failed to init Cipher", e);
                            return;
                        }
                        // Wraps the initialised cipher so the session ties the authentication to
                        // this keystore key.
                        app.fingerprint2.FingerprintHelper.CryptoObjectHolder cryptoObject = new app.fingerprint2.FingerprintHelper.CryptoObjectHolder(state.cipher);
                        // Reuses an existing handle across attempts. cancelAuthentication clears
                        // it, so the next attempt builds a new one.
                        if (state.handle == null) {
                            state.handle = new FingerprintHandle(state);
                        }
                        try {
                            compat.authenticate(cryptoObject, state.cancellationHandle, state.handle);
                            return;
                        } catch (Exception e) {
                            log.error("Fingerprint authenticate failed", e);
                            return;
                        }
                    }
                    return;
                }
                // Reached only through a break out of the setup block. The callback is not invoked
                // on this path.
                log.info("Init failed.");
                return;
            }
        }
        state.callback.onError(3);
        log.info("Fingerprint is not available");
    }

    /**
     * When no attempt is running, the signal is null and only the handle and callback are cleared.
     */
    public void cancelAuthentication() {
        FingerprintAuthenticator state = fingerprintState;
        CancelSignalHolder cancellationSignal = state.cancellationHandle;
        if (cancellationSignal != null) {
            // Sets the flag before cancel is called, so it is already true when the cancellation
            // takes effect.
            state.selfCancelled = true;
            try {
                cancellationSignal.cancel();
            } catch (Exception e) {
                FingerprintAuthenticator.logger.error("Failed to cancel fingerprint", e);
            }
            // Clearing the signal makes a second call skip the cancel step.
            state.cancellationHandle = null;
        }
        state.handle = null;
        state.callback = null;
    }
}
