// Stand-in detail of AppLovin MAX (not served): the MaxAd handed to a display-failed callback when
// an ad that never loaded is asked to show. It names the ad unit and format; no network served it.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public class MaxUnloadedAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxUnloadedAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "";
    }

    @Override
    public String getNetworkPlacement() {
        return "";
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String getRevenuePrecision() {
        return "undefined";
    }
}
