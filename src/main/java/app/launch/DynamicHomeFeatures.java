package app.launch;

import app.core2.Logger;

public final class DynamicHomeFeatures {
    public static final Logger log = new Logger("DynamicHomeFeaturesHelper");

    /**
     * One home feature entry; fields are fixed at construction and never change.
     */
    public static final class FeatureEntry {
        public final String name;
        public final int order;
        public final int priority;
        public final boolean enabled;
        public FeatureEntry(String name, int order, int priority, boolean enabled) {
            this.name = name;
            this.order = order;
            this.priority = priority;
            this.enabled = enabled;
        }
    }
}
