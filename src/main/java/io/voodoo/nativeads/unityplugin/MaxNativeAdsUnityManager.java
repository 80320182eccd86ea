/*
 * Bridges Unity calls to the native ad service, using the current Unity activity and its content
 * view as the ad container. Every ad event from MaxNativeAdCallback is turned into a JSON string
 * and passed to the Unity callback's onEvent. initialize must run first, because it stores the
 * Unity callback that all events go through. Errors raised while preparing or starting a show in
 * either showAd overload are caught and reported as an onNativeAdShowFailed event instead of being
 * thrown to Unity.
 */
package io.voodoo.nativeads.unityplugin;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.unity3d.player.UnityPlayer;

import io.voodoo.nativeads.sdk.service.MaxNativeAdCallback;
import io.voodoo.nativeads.sdk.service.MaxNativeAdViewFormat;
import io.voodoo.nativeads.sdk.service.MaxNativeAdViewOptions;
import io.voodoo.nativeads.sdk.service.MaxNativeAds;

public class MaxNativeAdsUnityManager implements MaxNativeAdCallback {

    private MaxNativeAdsUnityCallback unityCallback;

    public void initialize(String adUnitId, MaxNativeAdsUnityCallback unityCallback) {
        this.unityCallback = unityCallback;
        MaxNativeAds.initialize(UnityPlayer.currentActivity, adUnitId, this);
    }

    public void loadAd() {
        MaxNativeAds.loadAd();
    }

    public boolean isAdReadyToShow() {
        return MaxNativeAds.isAdReadyToShow();
    }

    /**
     * Builds options with only format, position and size, so every color stays at the options
     * object's own defaults.
     */
    public void showAd(String viewFormat,
                       float x,
                       float y,
                       float width,
                       float height) {
        try {
            ViewGroup adContainer = getAdContainer();
            // An unknown format name throws here and ends as a show-failed event.
            MaxNativeAdViewFormat format = MaxNativeAdsUtils.parseViewFormat(viewFormat);
            MaxNativeAdViewOptions options = new MaxNativeAdViewOptions(
                    format,
                    x,
                    y,
                    width,
                    height
            );

            MaxNativeAds.showAd(adContainer, options);

        } catch (Exception e) {
            onNativeAdShowFailed(e.getMessage());
        }
    }

    /**
     * Missing required keys or an unknown format in the JSON throw from the parser and are
     * reported the same way as other show errors.
     */
    public void showAd(String jsonOptions) {

        try {
            ViewGroup adContainer = getAdContainer();
            MaxNativeAdViewOptions options = MaxNativeAdsUtils.jsonToAdOptions(jsonOptions);
            MaxNativeAds.showAd(adContainer, options);

        } catch (Exception e) {
            onNativeAdShowFailed(e.getMessage());
        }
    }

    public void hideAd() {
        ViewGroup adContainer = getAdContainer();
        MaxNativeAds.hideAd(adContainer);
    }

    private ViewGroup getAdContainer() {
        // The activity's root content frame, so the ad is added on top of the Unity view.
        return UnityPlayer.currentActivity.findViewById(android.R.id.content);
    }

    // MaxNativeAdCallback

    @Override
    public void onNativeAdRevenuePaid(MaxAd maxAd) {
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdRevenuePaid", maxAd);
        unityCallback.onEvent(json);
    }

    @Override
    public void onNativeAdLoaded(@NonNull MaxAd maxAd) {
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdLoaded", maxAd);
        unityCallback.onEvent(json);
    }

    @Override
    public void onNativeAdShown(@NonNull MaxAd maxAd) {
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdShown", maxAd);
        unityCallback.onEvent(json);
    }

    @Override
    public void onNativeAdHidden(@NonNull MaxAd maxAd) {
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdHidden", maxAd);
        unityCallback.onEvent(json);
    }

    @Override
    public void onNativeAdClicked(@NonNull MaxAd maxAd) {
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdClicked", maxAd);
        unityCallback.onEvent(json);
    }

    @Override
    public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        // Uses the error form of the serializer, so the JSON carries code and message but not the
        // ad unit id.
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdLoadFailed", maxError);
        unityCallback.onEvent(json);
    }

    // Native Ads Unity Manager only

    public void onNativeAdShowFailed(String errorMessage){
        // Show failures carry no ad, so an error object is built from the exception text to reuse
        // the error JSON format.
        String json = MaxNativeAdsUtils.adEventToJson("onNativeAdShowFailed",
                new MaxErrorImpl(errorMessage));
        unityCallback.onEvent(json);
    }
}
