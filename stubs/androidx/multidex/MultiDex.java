// Stand-in for androidx.multidex.MultiDex (not served as a jar): nothing to install where every
// class is on one class path (as on Robolectric and on API 21+).
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
        // Platform-native multidex (API 21+) loads all dex files itself.
    }
}
