// Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (ironSource SDK, not served):
// what a loaded ad was. ironSource ads never load here, so none is handed out.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Unlike ironSource's AdInfo, this holds no revenue or instance data.
 */
public class AdInfo {
    private final String adUnit;
    private final String adNetwork;

    public AdInfo(String adUnit, String adNetwork) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}
