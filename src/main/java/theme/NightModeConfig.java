package theme;

/**
 * The app's night mode as AppCompat numbers it: 1 off, 2 on, -1 follow the system (the default).
 * BaseApplication sets it when it fixes the app's mode.
 */
public final class NightModeConfig {
    public static int nightMode = -1;
}
