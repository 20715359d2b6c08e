/*
 * Wraps a copy of a Bundle taken at construction, so later puts or removes on the caller's bundle
 * do not reach the held one.
 */
package view.draw;

import android.os.Bundle;

import app.core2.Logger;

public final class BundleHolder {
    public final Bundle bundle;
    public static final Logger logger = new Logger("BundleHolder");

    public BundleHolder() {
        this(new Bundle());
    }

    public BundleHolder(Bundle bundle) {
        // The clone is shallow: values stored inside the bundle are shared.
        this.bundle = (Bundle) bundle.clone();
    }
}
