// Stand-in for io.bidmachine.ads.networks.gam_dynamic.g0_2 (a shipped, obfuscated class of the BidMachine
// GAM adapter; not served). b is the step the app's merged callback app.lazy.ActivityCallbackLazy names
// in a case only the SDK's own objects reach; none is ever made here, so it has nothing to give.
package io.bidmachine.ads.networks.gam_dynamic;

public class g0_2 {
    public static Object b(g0_2 value) {
        return null;
    }
}
