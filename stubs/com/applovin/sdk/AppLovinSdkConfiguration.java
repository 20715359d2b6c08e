// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin SDK, not served): the
// configuration the ad server would send; none is served, so there is no country code.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    public AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
