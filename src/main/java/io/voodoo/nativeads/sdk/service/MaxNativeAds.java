package io.voodoo.nativeads.sdk.service;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Static entry to the native ad service: one MaxNativeAdManager for one ad unit. Before initialize,
 * every call does nothing and isAdReadyToShow returns false.
 */
public class MaxNativeAds {

    private static MaxNativeAdManager manager;

    public static void initialize(Activity activity, String adUnitId, MaxNativeAdCallback callback) {
        manager = new MaxNativeAdManager(activity, adUnitId, callback);
    }

    public static void loadAd() {
        if (manager == null) return;
        manager.loadAd();
    }

    public static boolean isAdReadyToShow() {
        return manager != null && manager.isAdReadyToShow();
    }

    public static void showAd(ViewGroup adContainer, MaxNativeAdViewOptions viewOptions) {
        if (manager == null) return;
        manager.showAd(adContainer, viewOptions);
    }

    public static void hideAd(ViewGroup adContainer) {
        if (manager == null) return;
        manager.hideAd(adContainer);
    }
}
