/*
 * Wraps an AppLovin MAX native ad loader for one ad unit. loadAd requests an ad, and the inner
 * listener stores the result and marks it ready. showAd builds a styled view on the container's
 * message queue and renders the stored ad into it, and hideAd removes that view; loader and
 * revenue events are forwarded to the callback. The stored ad, the shown view and the two flags
 * are shared by the public methods and the listener. Hiding clears readiness, so calling showAd
 * while an ad is shown hides it and then shows nothing until another load completes.
 */
package io.voodoo.nativeads.sdk.service;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import io.voodoo.nativeads.sdk.R;

class MaxNativeAdManager implements MaxAdRevenueListener {

    private MaxNativeAdCallback callback;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Last ad delivered by the loader; it is kept so it can be rendered later and destroyed when a
     * newer ad arrives.
     */
    private MaxAd loadedAd = null;
    /**
     * View added by the posted show task, or null; the listener renders new ads into it and the
     * hide task removes it.
     */
    private MaxNativeAdView shownView = null;

    /**
     * Set only when a load succeeds and cleared by hideAd, so each successful load allows one
     * show.
     */
    private boolean isReadyToShow = false;
    private boolean isAdShown = false;

    /**
     * Keeps instances from being built without a loader and a callback.
     */
    private MaxNativeAdManager() {}

    /**
     * Registers both the inner listener and this object as revenue listener on one loader, so
     * every event for this ad unit reaches the callback.
     */
    public MaxNativeAdManager(Activity activity, String adUnitId, MaxNativeAdCallback callback) {
        this.callback = callback;
        nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity);
        nativeAdLoader.setNativeAdListener(new NativeAdListener());
        nativeAdLoader.setRevenueListener(this);
    }

    void loadAd(){
        nativeAdLoader.loadAd();
    }

    boolean isAdReadyToShow(){
        return isReadyToShow;
    }

    private boolean isAdShown(){
        return isAdShown;
    }

    void showAd(ViewGroup adContainer, MaxNativeAdViewOptions viewOptions){
        if(isAdShown()){
            hideAd(adContainer);
        }

        // Reached after a possible hide, which has just cleared readiness, so re-showing the same
        // ad is refused here.
        if(loadedAd == null || !isAdReadyToShow()) return;

        // Set before the view exists because building the view is deferred to the posted task;
        // both show and hide post to the same container, so a hide issued right after a show runs
        // after the view was added.
        isAdShown = true;
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                MaxNativeAdView nativeAdView = createNativeAdView(adContainer, viewOptions);
                nativeAdLoader.render(nativeAdView, loadedAd);
                adContainer.addView(nativeAdView);
                shownView = nativeAdView;
            }
        });
        // Fires at once, before the posted task has added the view.
        callback.onNativeAdShown(loadedAd);
    }

    void hideAd(ViewGroup adContainer){
        if(!isAdShown()) return;

        isReadyToShow = false;
        isAdShown = false;
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // The show task may not have run yet or may never have added a view, so removal is
                // skipped when nothing is stored.
                if(shownView != null){
                    adContainer.removeView(shownView);
                    shownView = null;
                }
            }
        });
        // Only reports hiding when there is an ad to describe.
        if(loadedAd != null){
            callback.onNativeAdHidden(loadedAd);
        }
    }

    private MaxNativeAdView createNativeAdView(ViewGroup container, MaxNativeAdViewOptions options){

        MaxNativeAdViewBinder viewBinder = adFormatToMaxNativeAdViewBinder(options.getAdViewFormat());

        // Create a native ad view and attach a view binder
        MaxNativeAdView nativeAdView = new MaxNativeAdView(viewBinder, container.getContext());
        // Float sizes are truncated to whole pixels, e.g. a width of 300.7 becomes 300.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) options.getWidth(), (int) options.getHeight());
        nativeAdView.setLayoutParams(params);
        // X and Y place the view inside the container rather than using layout rules.
        nativeAdView.setX(options.getX());
        nativeAdView.setY(options.getY());

        // Apply ad options (a color of 0 means "not set")
        if(options.getBackgroundColor() != 0){
            nativeAdView.setBackgroundColor(options.getBackgroundColor());
        }
        if(options.getTitleColor() != 0){
            ((TextView)nativeAdView.findViewById(R.id.title_text_view)).setTextColor(options.getTitleColor());
        }
        if(options.getBodyColor() != 0){
            ((TextView)nativeAdView.findViewById(R.id.body_text_view)).setTextColor(options.getBodyColor());
        }
        if(options.getAdvertiserColor() != 0){
            ((TextView)nativeAdView.findViewById(R.id.advertiser_textView)).setTextColor(options.getAdvertiserColor());
        }
        if(options.getButtonBackgroundColor() != 0){
            // Both binders map the same ids, so these lookups work for either format.
            Button callToActionButton = nativeAdView.findViewById(R.id.cta_button);
            // A tint list keeps the button's background shape and only recolors it.
            ColorStateList backgroundTintList = ColorStateList.valueOf(options.getButtonBackgroundColor());
            callToActionButton.setBackgroundTintList(backgroundTintList);
        }
        if(options.getButtonTextColor() != 0){
            Button callToActionButton = nativeAdView.findViewById(R.id.cta_button);
            callToActionButton.setTextColor(options.getButtonTextColor());
        }

        return nativeAdView;
    }

    /**
     * Only SQUARE_FORMAT picks the square layout; every other format falls back to the rectangle
     * layout.
     */
    private MaxNativeAdViewBinder adFormatToMaxNativeAdViewBinder(MaxNativeAdViewFormat adViewFormat) {
        MaxNativeAdViewBinder viewBinder;
        switch (adViewFormat) {
            case SQUARE_FORMAT:
                viewBinder = new MaxNativeAdViewBinder.Builder(R.layout.view_native_ad_square)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
                break;
            default:
                viewBinder = new MaxNativeAdViewBinder.Builder(R.layout.view_native_ad_rectangle)
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setCallToActionButtonId(R.id.cta_button)
                        .build();
                break;

        }
        return viewBinder;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Revenue is forwarded unchanged with the paid ad.
        callback.onNativeAdRevenuePaid(ad);
    }

    private class NativeAdListener extends MaxNativeAdListener {
        @Override
        public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
            // A newer ad replaces the stored one, so the older one is destroyed before the
            // reference is lost.
            if(loadedAd != null){
                // Clean up any pre-existing native ad to prevent memory leaks.
                nativeAdLoader.destroy(loadedAd);
            }

            // Save ad for cleanup.
            loadedAd = ad;
            isReadyToShow = true;

            // If a view is already on screen, the new ad is rendered straight into it, so a reload
            // while shown updates the visible ad without another showAd call.
            if(shownView != null){
                nativeAdLoader.render(shownView, ad);
            }
            callback.onNativeAdLoaded(ad);
        }

        @Override
        public void onNativeAdClicked(MaxAd ad) {
            callback.onNativeAdClicked(ad);
        }

        @Override
        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            callback.onNativeAdLoadFailed(adUnitId, error);
        }
    }
}
