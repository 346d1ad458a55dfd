package com.valsatro.videopephoto.videopename.color;

/**
 * Hue ranges in degrees, both ends included. Together they cover every hue from 0 to 359; RED
 * wraps around 0.
 */
public enum ColorGroup {
    RED(345, 14),
    ORANGE(15, 44),
    YELLOW(45, 69),
    GREEN(70, 164),
    CYAN(165, 194),
    BLUE(195, 254),
    PURPLE(255, 289),
    PINK(290, 344);

    private final int mMinHue;
    private final int mMaxHue;

    ColorGroup(int minHue, int maxHue) {
        mMinHue = minHue;
        mMaxHue = maxHue;
    }

    public boolean containsHue(int hue) {
        if (mMinHue <= mMaxHue) {
            return hue >= mMinHue && hue <= mMaxHue;
        }
        return hue >= mMinHue || hue <= mMaxHue;
    }
}
