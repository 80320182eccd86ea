// Stand-in for the AppLovin MAX SDK's MaxNativeAdLoader (not on Maven Central), a plain ad service:
// a load answers, on the main thread, with an ad for the ad unit id (or a load failure for a blank
// id); render writes the ad's texts into the binder's views, reports the ad's revenue and makes the
// call-to-action button report clicks.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private int loads;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        final int number = ++loads;
        // Posts a made-up ad instead of requesting one from the network as the SDK does; its
        // creative id counts loads, so the first is creative-1.
        mainHandler.post(() -> {
            if (nativeAdListener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxErrorImpl("No ad unit id"));
            } else {
                nativeAdListener.onNativeAdLoaded(null, new NativeAd(adUnitId, "creative-" + number));
            }
        });
    }

    public void render(MaxNativeAdView view, MaxAd ad) {
        NativeAd nativeAd = (NativeAd) ad;
        MaxNativeAdViewBinder binder = view.binder;
        ((TextView) view.findViewById(binder.titleTextViewId)).setText(nativeAd.title);
        ((TextView) view.findViewById(binder.bodyTextViewId)).setText(nativeAd.body);
        ((TextView) view.findViewById(binder.advertiserTextViewId)).setText(nativeAd.getNetworkName());
        view.findViewById(binder.callToActionButtonId).setOnClickListener(v -> {
            if (nativeAdListener != null) nativeAdListener.onNativeAdClicked(ad);
        });
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    /**
     * Empty, so nothing is freed, whereas the SDK's destroy releases the native ad.
     */
    public void destroy(MaxAd ad) {
    }

    private static class NativeAd implements MaxAd {
        final String adUnitId;
        final String creativeId;
        final String title;
        final String body;

        NativeAd(String adUnitId, String creativeId) {
            this.adUnitId = adUnitId;
            this.creativeId = creativeId;
            title = "Ad " + creativeId;
            body = "Native ad for " + adUnitId;
        }

        @Override public String getAdUnitId() { return adUnitId; }

        @Override public String getNetworkName() { return "stand-in"; }

        @Override public String getNetworkPlacement() { return adUnitId; }

        @Override public String getCreativeId() { return creativeId; }

        @Override public String getPlacement() { return ""; }

        /**
         * Always 0, where the SDK gives the ad's estimated revenue.
         */
        @Override public double getRevenue() { return 0; }

        @Override public String getRevenuePrecision() { return "undefined"; }

        @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
    }
}
