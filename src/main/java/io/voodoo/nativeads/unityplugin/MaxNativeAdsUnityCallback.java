package io.voodoo.nativeads.unityplugin;

/**
 * Receives every native ad event as JSON; Unity implements it with an AndroidJavaProxy.
 */
public interface MaxNativeAdsUnityCallback {
    void onEvent(String json);
}
