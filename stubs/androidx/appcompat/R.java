// Stand-in for androidx.appcompat.R (appcompat's resources are not served): the theme attributes
// that app code reads through it, mapped onto the platform's attributes of the same meaning.
package androidx.appcompat;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int actionBarSize = android.R.attr.actionBarSize;

        private attr() {
        }
    }
}
