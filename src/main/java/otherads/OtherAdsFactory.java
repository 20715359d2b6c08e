package otherads;

import ads.mediation.MaxAdapter;
import ads3.AdsProvider;
import ads3.AdsProviderFactory;
import fancy.battery.MainApplication;

/**
 * Builds the MAX provider, used for every mediation other than "admob".
 */
public final class OtherAdsFactory implements AdsProviderFactory {
    @Override
    public final AdsProvider createProvider(MainApplication application) {
        // Builds a new adapter on every call; the factory keeps no instance.
        return new MaxAdapter(application);
    }
}
