/*
 * Creates the AdsProvider for the given application object.
 */
package ads3;

import fancy.battery.MainApplication;

public interface AdsProviderFactory {
    AdsProvider createProvider(MainApplication application);
}
