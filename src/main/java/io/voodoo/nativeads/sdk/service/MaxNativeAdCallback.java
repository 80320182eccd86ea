/*
 * Events the native ad service reports: a load, or a load failure with its ad unit and error, then
 * the click, show, hide and paid revenue of an ad.
 */
package io.voodoo.nativeads.sdk.service;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Events of the native ad service.
 */
public interface MaxNativeAdCallback {
    void onNativeAdLoaded(MaxAd ad);

    void onNativeAdLoadFailed(String adUnitId, MaxError error);

    void onNativeAdClicked(MaxAd ad);

    void onNativeAdShown(MaxAd ad);

    void onNativeAdHidden(MaxAd ad);

    void onNativeAdRevenuePaid(MaxAd ad);
}
