package adprefs;

import app.core2.PrefsStore;

/**
 * The "ad_config" preferences, read by the ad gate and the ads debug screen.
 */
public final class AdConfigPrefs {
    /**
     * Created once with the class; every reader and writer shares this store.
     */
    public static final PrefsStore prefs = new PrefsStore("ad_config");
}
