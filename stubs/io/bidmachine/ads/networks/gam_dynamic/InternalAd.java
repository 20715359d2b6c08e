// Stand-in for io.bidmachine.ads.networks.gam_dynamic.InternalAd (a BidMachine GAM adapter internal; not
// served). h is the shipped (obfuscated) step that the app's merged callbacks name in a case only the
// SDK's own ads reach; no ad is ever made here, so it has nothing to give.
package io.bidmachine.ads.networks.gam_dynamic;

public class InternalAd {
    public static Object h(InternalAd ad) {
        return null;
    }
}
