package config;

/**
 * What the permission guide screens need from the app: its name.
 */
public abstract class ConfigSource {
    /**
     * The app name that the permission guide screens show.
     */
    public abstract String getAppName();
}
