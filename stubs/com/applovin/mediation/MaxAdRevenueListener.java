// Stand-in for the AppLovin MAX SDK: revenue of an ad impression.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
