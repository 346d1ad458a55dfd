/*
 * Holds one color as an int together with the ColorGroup it was placed in, and prints the color as
 * hex with the alpha byte dropped.
 */
package com.valsatro.videopephoto.videopename.color;

import android.support.annotation.NonNull;

public class ColorData {

    private final int mColorInt;
    private final ColorGroup mColorGroup;

    public ColorData(int color, @NonNull ColorGroup group) {
        mColorInt = color;
        mColorGroup = group;
    }

    public ColorGroup getColorGroup() {
        return mColorGroup;
    }

    public int getIntValue() {
        return mColorInt;
    }

    @Override
    public String toString() {
        // Example: 0x80FF8800 & 0x00FFFFFF gives 0xFF8800, which formats as "#FF8800"; %06X pads
        // small values, so 0xFF prints as "#0000FF".
        final int mask = (1 << 24) - 1; // do not print out alpha

        return String.format("#%06X", mColorInt & mask);
    }
}
