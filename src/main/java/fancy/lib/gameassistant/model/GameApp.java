package fancy.lib.gameassistant.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;

/**
 * A game in the game booster list: one launcher activity (package and activity name). Two games
 * are equal when both names match. The label is loaded lazily and used for sorting; selected
 * marks a game newly added and not yet started (the is_new column).
 */
public class GameApp implements Comparable<GameApp>, Parcelable {
    public final String packageName;
    public final String activityName;
    public String appName;
    public boolean selected;

    public GameApp(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the launcher activity's label, loaded once; the package name when it cannot be
     * found.
     */
    public String loadAppName(Context context) {
        // Runs only until a label is found and cached. A failed lookup or a null context leaves
        // appName null, so the next call tries again.
        if (appName == null && context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                CharSequence label = pm.getActivityInfo(new ComponentName(packageName, activityName), 0).loadLabel(pm);
                appName = label == null ? null : label.toString();
            } catch (PackageManager.NameNotFoundException e) {
                // Activity not found: falls back to the application label of the package.
                try {
                    appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e2) {
                    appName = null;
                }
            }
        }
        // The package name stands in for a missing label.
        return appName == null ? packageName : appName;
    }

    @Override
    public int compareTo(GameApp other) {
        // Falls back to the package name while the label is not loaded, so the sort order can
        // change after loadAppName.
        String a = appName == null ? packageName : appName;
        String b = other.appName == null ? other.packageName : other.appName;
        // Collator compares by the default locale's rules rather than raw char codes; null names
        // sort as empty strings.
        return Collator.getInstance().compare(a == null ? "" : a, b == null ? "" : b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameApp)) {
            return false;
        }
        GameApp other = (GameApp) o;
        // appName and selected are left out, so a game stays equal to itself before and after its
        // label loads.
        return TextUtils.equals(packageName, other.packageName) && TextUtils.equals(activityName, other.activityName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; for example, two null names give 0.
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + (activityName == null ? 0 : activityName.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: package, activity, label, then selected.
        dest.writeString(packageName);
        dest.writeString(activityName);
        dest.writeString(appName);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<GameApp> CREATOR = new Creator<GameApp>() {
        @Override
        public GameApp createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read is the package
            // name.
            GameApp app = new GameApp(in.readString(), in.readString());
            app.appName = in.readString();
            app.selected = in.readInt() == 1;
            return app;
        }

        @Override
        public GameApp[] newArray(int size) {
            return new GameApp[size];
        }
    };
}
