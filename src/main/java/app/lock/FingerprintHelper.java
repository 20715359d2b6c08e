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
import app.fingerprint.FingerprintAuthCallback;
import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintCallback;
import compat.FingerprintCompat;
import signal.CancelSignalHolder;

public final class FingerprintHelper {
    @SuppressLint("StaticFieldLeak")
    public static FingerprintHelper instance;

    public FingerprintAuthenticator fingerprintState;
    public Context context;


    public static FingerprintHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    FingerprintHelper helper = new FingerprintHelper();

                    helper.context = context.getApplicationContext();
                    Context applicationContext = context.getApplicationContext();
                    FingerprintAuthenticator authenticator = new FingerprintAuthenticator();
                    authenticator.cancelled = false;
                    authenticator.fingerprintCompat = new FingerprintCompat(applicationContext.getApplicationContext());
                    helper.fingerprintState = authenticator;

                    instance = helper;
                }
            }
        }
        return instance;
    }

    public boolean isFingerprintAvailable() {
        FingerprintAuthenticator state = fingerprintState;
        try {
            FingerprintManager manager = FingerprintCompat.getFingerprintManager(state.fingerprintCompat.context);
            if (manager == null) {
                return false;
            }
            if (!manager.isHardwareDetected()) {
                return false;
            }
        } catch (Exception e) {
            FingerprintAuthenticator.log.error(null, e);
            return false;
        }
        FingerprintManager manager = FingerprintCompat.getFingerprintManager(state.fingerprintCompat.context);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintCallback finish) {
        FingerprintAuthenticator state = fingerprintState;
        Logger log = FingerprintAuthenticator.log;
        state.callback = finish;
        FingerprintCompat compat = state.fingerprintCompat;
        FingerprintManager manager = FingerprintCompat.getFingerprintManager(compat.context);
        if (manager != null && manager.isHardwareDetected()) {
            FingerprintManager enrolledManager = FingerprintCompat.getFingerprintManager(compat.context);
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
                        state.keyStore.load(null);
                        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", 3)
                                .setBlockModes("CBC").setUserAuthenticationRequired(true)
                                .setEncryptionPaddings("PKCS7Padding");
                        builder.setInvalidatedByBiometricEnrollment(true);
                        state.keyGenerator.init(builder.build());
                        try {
                            state.keyGenerator.generateKey();
                        } catch (Exception e) {
                            log.error("Generate key exception", e);
                            break init;
                        }
                    } catch (Exception e) {
                        log.error(null, e);
                        break init;
                    }
                    state.cancellationSignal = new CancelSignalHolder();
                    state.cancelled = false;
                    Cipher cipher = state.cipher;
                    KeyStore keyStore = state.keyStore;
                    if (keyStore != null && cipher != null) {
                        try {
                            keyStore.load(null);
                            cipher.init(1, (SecretKey) state.keyStore.getKey("default_key", null));
                        } catch (Exception e) {
                            log.error("Failed to init Cipher", e);
                            return;
                        }
                        FingerprintCompat.CipherHolder cryptoObject = new FingerprintCompat.CipherHolder(state.cipher);
                        if (state.authCallback == null) {
                            state.authCallback = new FingerprintAuthCallback(state);
                        }
                        try {
                            compat.authenticate(cryptoObject, state.cancellationSignal, state.authCallback);
                            return;
                        } catch (Exception e) {
                            log.error("Fingerprint authenticate failed", e);
                            return;
                        }
                    }
                    return;
                }
                log.info("Init failed.");
                return;
            }
        }
        state.callback.onError(3);
        log.info("Fingerprint is not available");
    }

    public void cancelAuthentication() {
        FingerprintAuthenticator state = fingerprintState;
        CancelSignalHolder cancellationSignal = state.cancellationSignal;
        if (cancellationSignal != null) {
            state.cancelled = true;
            try {
                cancellationSignal.cancel();
            } catch (Exception e) {
                FingerprintAuthenticator.log.error("Failed to cancel fingerprint", e);
            }
            state.cancellationSignal = null;
        }
        state.authCallback = null;
        state.callback = null;
    }
}
