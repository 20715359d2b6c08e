package lockmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.Collator;

/**
 * An app in the app lock lists, keyed by package name: two AppInfo objects with the same package
 * are equal, so sets and indexOf match by package. The label is loaded lazily from the package
 * manager and used for sorting.
 */
public class AppInfo implements Comparable<AppInfo> {
    public String packageName;
    public String label;
    public String appName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Loads the label once; a package that is not installed keeps a null label.
     */
    public void loadLabel(Context context) {
        // A loaded label is kept. A package that is not installed leaves the label null, so every
        // later call asks the package manager again.
        if (label != null || context == null || packageName == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence name = pm.getApplicationLabel(info);
            label = name == null ? null : name.toString();
        } catch (PackageManager.NameNotFoundException e) {
            label = null;
        }
        // After every load attempt, appName is the same as label, including null.
        appName = label;
    }

    public void loadDisplayName(Context context) {
        loadLabel(context);
    }

    public void loadAppName(Context context) {
        loadLabel(context);
    }

    @Override
    public int compareTo(AppInfo other) {
        // Sorts by label, falling back to the package name while no label is loaded.
        String a = label == null ? packageName : label;
        String b = other.label == null ? other.packageName : other.label;
        if (a == null || b == null) {
            // A null name sorts first, and two null names compare as equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Collator uses the default locale's rules, so the order follows the device language. Two
        // packages with the same label compare as 0 even though equals treats them as different.
        return Collator.getInstance().compare(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        // Equality depends only on packageName, matching hashCode; label and appName play no part.
        return TextUtils.equals(packageName, ((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
