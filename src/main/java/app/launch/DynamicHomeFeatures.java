/*
 * Holds a logger and FeatureEntry, an immutable record of one feature: its name, its icon and
 * label resource ids, and whether it shows a red dot.
 */
package app.launch;

import app.core2.Logger;

public final class DynamicHomeFeatures {
    public static final Logger log = new Logger("DynamicHomeFeaturesHelper");

    public static final class FeatureEntry {
        public final String name;
        public final int iconRes;
        public final int labelRes;
        public final boolean showRedDot;
        public FeatureEntry(String name, int iconRes, int labelRes, boolean showRedDot) {
            this.name = name;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.showRedDot = showRedDot;
        }
    }
}
