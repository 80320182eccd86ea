/*
 * Static entry point called from Unity. It holds a single manager created by the first initialize
 * call and routes each later call to it. Until initialize has run, every other method returns
 * without acting and isAdReadyToShow reports false.
 */
package io.voodoo.nativeads.unityplugin;

public class MaxNativeAdsUnityPlugin {

    private static MaxNativeAdsUnityManager unityManager;

    private static boolean isReadyToInteractWithSdk(){
        return unityManager != null;
    }

    public static void initialize(String adUnitId, MaxNativeAdsUnityCallback unityCallback){
        // Later initialize calls are ignored, even if they pass another ad unit id or callback.
        if(unityManager != null) return;
        unityManager = new MaxNativeAdsUnityManager();
        unityManager.initialize(adUnitId, unityCallback);
    }

    public static void loadAd(){
        if(!isReadyToInteractWithSdk()) return;
        unityManager.loadAd();
    }

    public static boolean isAdReadyToShow(){
        if(!isReadyToInteractWithSdk()) return false;
        return unityManager.isAdReadyToShow();
    }

    public static void showAd(String viewFormat,
                              float x,
                              float y,
                              float width,
                              float height){
        if(!isReadyToInteractWithSdk()) return;
        unityManager.showAd(viewFormat, x, y, width, height);
    }

    public static void showAd(String jsonOptions){
        if(!isReadyToInteractWithSdk()) return;
        unityManager.showAd(jsonOptions);
    }

    public static void hideAd(){
        if(!isReadyToInteractWithSdk()) return;
        unityManager.hideAd();
    }
}
