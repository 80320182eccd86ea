// Stand-in for the AppLovin MAX SDK's MaxAdWaterfallInfo (not on Maven Central), called members only.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();
}
