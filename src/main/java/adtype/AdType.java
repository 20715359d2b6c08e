package adtype;

/**
 * Ad formats; the ordinals are what AdsConfig.getAdUnitId and the manager's switches read.
 */
public enum AdType {
    /**
     * Keep this order: the ordinals are read elsewhere, so moving a constant changes what it maps
     * to.
     */
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    Banner("banner"),
    Native("native"),
    AppOpen("app_open"),
    RewardedInterstitial("rewarded_interstitial");

    public final String format;

    AdType(String format) {
        this.format = format;
    }

    public final String getFormat() {
        return this.format;
    }

    /**
     * Returns the format string, not name(): AppOpen gives "app_open".
     */
    public final String getName() {
        return this.format;
    }
}
