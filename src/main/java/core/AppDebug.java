package core;

import app.common.ThreadUtils;

/**
 * Whether the app runs in debug mode (the app's debug switch).
 */
public final class AppDebug {
    /**
     * Kept only as a handle; isEnabled is static and needs no instance.
     */
    public static final AppDebug instance = new AppDebug();

    private AppDebug() {
    }

    public static boolean isEnabled() {
        return ThreadUtils.isDebug();
    }
}
