/*
 * Converts between the plugin's JSON strings and SDK objects. Ad and error events become JSON
 * strings for Unity, and a JSON options string becomes MaxNativeAdViewOptions with a parsed view
 * format and colors. The event serializers return a fallback string instead of throwing. Options
 * parsing throws when a required key is missing or the view format is unknown, while absent or
 * unparsable colors fall back to defaults.
 */
package io.voodoo.nativeads.unityplugin;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

import io.voodoo.nativeads.sdk.service.MaxNativeAdViewFormat;
import io.voodoo.nativeads.sdk.service.MaxNativeAdViewOptions;

import org.json.JSONObject;

public class MaxNativeAdsUtils {

    static String adEventToJson(String eventName, MaxAd maxAd) {
        JSONObject json = new JSONObject();

        try {
            json.put("name", eventName);
            json.put("adUnitId", maxAd.getAdUnitId());
            // The format is fixed, as this plugin only handles native ads.
            json.put("adFormat", "Native");
            json.put("networkName", maxAd.getNetworkName());
            json.put("networkPlacement", maxAd.getNetworkPlacement());
            json.put("creativeId", maxAd.getCreativeId());
            json.put("placement", maxAd.getPlacement());
            json.put("revenue", maxAd.getRevenue());
            json.put("revenuePrecision", maxAd.getRevenuePrecision());

            JSONObject jsonWaterfall = waterfallInfoToJsonObject( maxAd.getWaterfall() );
            // The key is left out entirely when the ad has no waterfall info.
            if(jsonWaterfall != null) {
                json.put("waterfallInfo", jsonWaterfall);
            }

            return json.toString();

        } catch (Exception ignore) {
            // The fallback carries no event name, so a receiver cannot tell which event failed.
            return "{}";
        }
    }

    static String adEventToJson(String eventName, MaxError maxError) {
        JSONObject json = new JSONObject();

        try {
            json.put("name", eventName);
            json.put("errorCode", maxError.getCode());
            json.put("errorMessage", maxError.getMessage());

            JSONObject jsonWaterfall = waterfallInfoToJsonObject(maxError.getWaterfall());
            if(jsonWaterfall != null) {
                json.put("waterfallInfo", jsonWaterfall);
            }

            return json.toString();

        } catch (Exception e) {
            // The fallback keeps the event name and reports code -1 with a generic message.
            return "{\"name\":\""+eventName+"\" , \"errorCode\": -1 , \"errorMessage\": \"Unknown error\"}";
        }
    }

    private static JSONObject waterfallInfoToJsonObject(@Nullable MaxAdWaterfallInfo waterfallInfo) throws Exception {

        // Returning null rather than an empty object lets callers skip the waterfall key.
        if(waterfallInfo == null) return null;

        JSONObject jsonWaterfall = new JSONObject();
        jsonWaterfall.put("name", waterfallInfo.getName());
        jsonWaterfall.put("testName", waterfallInfo.getTestName());
        return jsonWaterfall;
    }

    static MaxNativeAdViewOptions jsonToAdOptions(String json) throws Exception {

        JSONObject object = new JSONObject(json);

        MaxNativeAdViewFormat viewFormat = parseViewFormat( object.getString("viewFormat") );
        // JSON numbers are read as doubles and narrowed to float, so both integer and decimal
        // values are accepted.
        float x = (float) object.getDouble("posX");
        float y = (float) object.getDouble("posY");
        float width = (float) object.getDouble("width");
        float height = (float) object.getDouble("height");
        // TRANSPARENT is 0, which the view builder treats as unset, so the background stays
        // unchanged unless a color is given.
        int backgroundColor = parseColor(object, "backgroundColor", Color.TRANSPARENT);
        int titleColor = parseColor(object, "titleColor", Color.BLACK);
        int bodyColor = parseColor(object, "bodyColor", Color.DKGRAY);
        int buttonBackgoundColor = parseColor(object, "buttonBackgroundColor", Color.BLUE);
        int buttonTextColor = parseColor(object, "buttonTextColor", Color.WHITE);
        int advertiserColor = parseColor(object, "advertiserColor", Color.BLACK);

        return new MaxNativeAdViewOptions(viewFormat, x, y, width, height,
                backgroundColor,titleColor, bodyColor, buttonBackgoundColor,
                buttonTextColor, advertiserColor);
    }

    /**
     * Missing keys and strings Color.parseColor rejects both yield the default, e.g. "#FF0000"
     * gives red while "zzz" gives defaultColor.
     */
    private static int parseColor(JSONObject json, String propertyName, int defaultColor){

        try {
            if(json.has(propertyName)){
                String colorString = json.getString(propertyName);
                return Color.parseColor(colorString);
            }
        } catch (Exception ignore) {
        }
        return defaultColor;
    }

    public static MaxNativeAdViewFormat parseViewFormat(String format) throws Exception {

        // A null result means the name matched no format, which is turned into an exception naming
        // the rejected value.
        MaxNativeAdViewFormat adViewFormat = MaxNativeAdViewFormat.from(format);

        if(adViewFormat != null) {
            return adViewFormat;
        } else {
            throw new Exception("Unknown native ad view format: " + format);
        }
    }
}
