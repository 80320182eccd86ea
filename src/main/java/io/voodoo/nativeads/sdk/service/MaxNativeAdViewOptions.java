/*
 * Immutable holder of how a native ad view is laid out and coloured: a format, a position and a
 * size as floats, and six colour ints. Every field is final, is set once in the full constructor
 * and is only read back by its getter. No argument is checked. A null format, which
 * MaxNativeAdViewFormat.from returns for an unknown name, is stored and returned as is.
 */
package io.voodoo.nativeads.sdk.service;

/**
 * Format, position, size and colours of the native ad view. A colour of 0 means "not set".
 */
public class MaxNativeAdViewOptions {

    /**
     * The layout of the view. It may be null, since the constructor does not check it.
     */
    private final MaxNativeAdViewFormat adViewFormat;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    /**
     * Since 0 means "not set", a colour whose int value is 0 cannot be asked for through these
     * fields.
     */
    private final int backgroundColor;
    private final int titleColor;
    private final int bodyColor;
    private final int buttonBackgroundColor;
    private final int buttonTextColor;
    private final int advertiserColor;

    /**
     * This is the form for position and size only. It passes 0 for all six colours, so each one
     * reads as not set.
     */
    public MaxNativeAdViewOptions(MaxNativeAdViewFormat adViewFormat, float x, float y, float width, float height) {
        this(adViewFormat, x, y, width, height, 0, 0, 0, 0, 0, 0);
    }

    public MaxNativeAdViewOptions(MaxNativeAdViewFormat adViewFormat, float x, float y, float width, float height,
                                  int backgroundColor, int titleColor, int bodyColor,
                                  int buttonBackgroundColor, int buttonTextColor, int advertiserColor) {
        this.adViewFormat = adViewFormat;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.bodyColor = bodyColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonTextColor = buttonTextColor;
        this.advertiserColor = advertiserColor;
    }

    public MaxNativeAdViewFormat getAdViewFormat() { return adViewFormat; }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public int getBackgroundColor() { return backgroundColor; }

    public int getTitleColor() { return titleColor; }

    public int getBodyColor() { return bodyColor; }

    public int getButtonBackgroundColor() { return buttonBackgroundColor; }

    public int getButtonTextColor() { return buttonTextColor; }

    public int getAdvertiserColor() { return advertiserColor; }
}
