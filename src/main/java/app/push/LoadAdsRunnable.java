/*
 * Loads ads through the AdMediationManager singleton only once the manager is initialized.
 */
package app.push;

import ads3.AdMediationManager;

public final class LoadAdsRunnable implements Runnable {
    @Override
	public final void run() {
        AdMediationManager manager = AdMediationManager.getInstance();
        if (manager.initialized) {
            manager.loadAds();
        }
    }
}
