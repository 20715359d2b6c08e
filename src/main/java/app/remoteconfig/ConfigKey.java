package app.remoteconfig;

/**
 * Name of one remote config value, e.g. "ads_UmpTest" for key "UmpTest" of section "ads".
 */
public final class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        // The bare name is returned, so the key can be concatenated or logged as it is.
        return name;
    }
}
