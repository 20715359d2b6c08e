package fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import app.fingerprint2.FingerprintHelper;

import cancellation.CancelSignalHolder;

/**
 * Starts and stops fingerprint identification for the lock screens; on a device without
 * fingerprint hardware or enrolled fingerprints nothing is started.
 */
public final class FingerprintController {
    @SuppressLint("StaticFieldLeak")
    public static volatile FingerprintController instance;
    public final Context context;
    public final FingerprintHelper helper;
    public CancelSignalHolder cancelHolder;

    public FingerprintController(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new FingerprintHelper(this.context);
    }

    /**
     * Double-checked locking; volatile makes other threads see a fully built instance. Only the
     * first caller's context is used, and only its application context is kept.
     */
    public static FingerprintController getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintController.class) {
                if (instance == null) {
                    instance = new FingerprintController(context);
                }
            }
        }
        return instance;
    }

    /**
     * A SecurityException, such as one for a missing fingerprint permission, counts as
     * unsupported.
     */
    @SuppressWarnings("deprecation")
    public final boolean isSupported() {
        FingerprintManager manager = FingerprintHelper.getFingerprintManager(context);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Cancels any identification still running, then starts a new one reporting to the listener.
     */
    public final void startIdentify(FingerprintHelper.FingerprintListener listener) {
        // The previous identification is cancelled even when the new one is not started.
        cancelIdentify();
        if (!isSupported()) {
            return;
        }
        cancelHolder = new CancelSignalHolder();
        helper.authenticate(new FingerprintHelper.CryptoObjectHolder(null), cancelHolder, listener);
    }

    public final void cancelIdentify() {
        CancelSignalHolder holder = cancelHolder;
        if (holder != null) {
            // cancelled is set even when no signal exists yet, so the holder still reads as
            // cancelled.
            synchronized (holder) {
                holder.cancelled = true;
                if (holder.cancellationSignal != null) {
                    holder.cancellationSignal.cancel();
                }
            }
            cancelHolder = null;
        }
    }
}
