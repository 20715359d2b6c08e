// Stand-in for androidx.core.app.ActivityOptionsCompat (not served as a jar): wraps the options bundle
// that an ActivityResultLauncher passes on.
package androidx.core.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final Bundle mBundle;

    protected ActivityOptionsCompat() {
        this(null);
    }

    ActivityOptionsCompat(Bundle bundle) {
        mBundle = bundle;
    }

    public Bundle toBundle() {
        return mBundle;
    }
}
