package view.draw;

import android.os.Bundle;

import logging.AppLogger;

public final class BundleHolder {
    public final Bundle bundle;
    public static final AppLogger logger = AppLogger.getInstance();

    public BundleHolder() {
        this(new Bundle());
    }

    /**
     * Stores a clone, so later changes to the caller's bundle do not reach this holder.
     */
    public BundleHolder(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}
