/*
 * Factory that gives the ad mediation layer an AdMob-backed provider built from the application
 * instance.
 */
package app.ads2;

import ads3.AdsProvider;
import ads3.AdsProviderFactory;

import fancy.battery.MainApplication;

public final class AdmobAdsFactory implements AdsProviderFactory {
    @Override // ads3.AdsProviderFactory
    public final AdsProvider createProvider(MainApplication context) {
        return new AdmobAdsProvider(context);
    }
}
