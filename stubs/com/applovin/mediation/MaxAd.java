// Stand-in for the AppLovin MAX SDK's MaxAd (not on Maven Central): a loaded ad, called members only.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getCreativeId();

    String getPlacement();

    double getRevenue();

    String getRevenuePrecision();

    MaxAdWaterfallInfo getWaterfall();
}
