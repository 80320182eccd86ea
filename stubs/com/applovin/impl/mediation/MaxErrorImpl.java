// Stand-in for the AppLovin MAX SDK's MaxErrorImpl (not on Maven Central): an error with a message,
// code -1 and no waterfall.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

public class MaxErrorImpl implements MaxError {
    private final String message;

    public MaxErrorImpl(String message) {
        this.message = message;
    }

    @Override
    public int getCode() {
        return -1;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return null;
    }
}
