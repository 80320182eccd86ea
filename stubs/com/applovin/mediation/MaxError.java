// Stand-in for the AppLovin MAX SDK's MaxError (not on Maven Central), called members only.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    MaxAdWaterfallInfo getWaterfall();
}
