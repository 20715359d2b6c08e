// Stand-in for com.facebook.ads.AudienceNetworkAds (Meta Audience Network, not served): there is no
// ad network to start; initialize() only records that it was asked.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        // This is set at once, while Audience Network initializes asynchronously.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
