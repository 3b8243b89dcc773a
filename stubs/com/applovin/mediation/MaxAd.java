// Stand-in for the AppLovin MAX SDK: a loaded ad of a unit id; it earns nothing (revenue zero).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        // Always "AppLovin" here; the SDK names the network that served the ad.
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0.0;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=AppLovin}";
    }
}
