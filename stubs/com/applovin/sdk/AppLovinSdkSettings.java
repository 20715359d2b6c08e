// Stand-in for com.applovin.sdk.AppLovinSdkSettings (AppLovin SDK, not served): keeps the settings.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean verboseLogging;
    private boolean muted;

    public synchronized void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public synchronized boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    public synchronized boolean isMuted() {
        return muted;
    }

    /** A null value removes the key. */
    public synchronized void setExtraParameter(String key, String value) {
        if (value == null) {
            extraParameters.remove(key);
        } else {
            extraParameters.put(key, value);
        }
    }

    public synchronized Map<String, String> getExtraParameters() {
        return new HashMap<>(extraParameters);
    }
}
