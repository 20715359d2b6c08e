package app.remoteconfig;

/**
 * Where the app's config comes from: its package and version.
 */
public final class AppConfigInfo {
    public final String packageName;
    /**
     * A long, so it holds the full long version code of Android.
     */
    public final long versionCode;

    public AppConfigInfo(String packageName, long versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
