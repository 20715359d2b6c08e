// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdManager (Fyber / DT Exchange, not
// served): keeps the privacy string it is given; no ads are served.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static String usPrivacyString;

    public static synchronized void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }

    public static synchronized String getUSPrivacyString() {
        return usPrivacyString;
    }
}
