// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin SDK, not served): keeps the choices.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;
    private static Boolean doNotSell;

    public static synchronized void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static synchronized boolean hasUserConsent(Context context) {
        return hasUserConsent != null && hasUserConsent;
    }

    public static synchronized void setDoNotSell(boolean doNotSell, Context context) {
        AppLovinPrivacySettings.doNotSell = doNotSell;
    }

    public static synchronized boolean isDoNotSell(Context context) {
        return doNotSell != null && doNotSell;
    }
}
