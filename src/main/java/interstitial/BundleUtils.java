package interstitial;

import app.core2.Logger;

/**
 * Holds the logger used when a launch intent's extras are printed before they are forwarded.
 */
public final class BundleUtils {
    /**
     * One static logger for the class, tagged with its name.
     */
    public static final Logger LOG = new Logger("BundleUtils");
}
