/*
 * Starts a fingerprint scan through the platform FingerprintManager. getFingerprintManager returns
 * null on devices without the fingerprint feature, and then authenticate does nothing, so no
 * callback ever fires. When a holder is given, authenticate shares one CancellationSignal through
 * it. It wraps the first non-null crypto primitive and passes a FingerprintCallbackAdapter to
 * relay the platform's answers to the listener.
 */
package app.fingerprint2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import cancellation.CancelSignalHolder;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Helper to access fingerprint manager
 */
@Deprecated
public final class FingerprintHelper {

    /**
     * An empty marker type; the adapter casts it to FingerprintHandle, so that is the subclass to
     * pass in.
     */
    public abstract static class FingerprintListener {

    }

    /**
     * The only constructor sets cipher, so signature and mac are always null. A null cipher
     * therefore means authenticating with no crypto object.
     */
    public static final class CryptoObjectHolder {
        public final Cipher cipher;
        public final Signature signature;
        public final Mac mac;

        public CryptoObjectHolder(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

    }

    public final Context context;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    @Deprecated
    public void authenticate(CryptoObjectHolder cryptoObjectHolder, CancelSignalHolder cancelHolder, FingerprintListener listener) {
        CancellationSignal token = null;
        if (cancelHolder != null) {
            // Locking the holder means the signal is created only once. If cancel was requested
            // before any signal existed, the new one is cancelled at once, so that earlier cancel
            // still takes effect.
            synchronized (cancelHolder) {
                if (cancelHolder.cancellationSignal == null) {
                    cancelHolder.cancellationSignal = new CancellationSignal();
                    if (cancelHolder.cancelled) {
                        cancelHolder.cancellationSignal.cancel();
                    }
                }
                token = cancelHolder.cancellationSignal;
            }
        }
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager != null) {
            FingerprintManager.CryptoObject cryptoObject = null;
            final Mac mac = cryptoObjectHolder.mac;
            final Cipher cipher = cryptoObjectHolder.cipher;
            final Signature signature = cryptoObjectHolder.signature;
            if (cipher != null) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);
            } else if (signature != null) {
                cryptoObject = new FingerprintManager.CryptoObject(signature);
            } else if (mac != null) {
                cryptoObject = new FingerprintManager.CryptoObject(mac);
            }
            // Flags are 0 and no handler is passed, so the platform chooses the thread that runs
            // the callbacks.
            fingerprintManager.authenticate(cryptoObject, token, 0, new FingerprintCallbackAdapter(listener), null);
        }
    }

}
