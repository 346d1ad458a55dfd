/*
 * Builds the fixed colour list once per instance: each entry of COLORS is converted to HSV and its
 * hue, in degrees from 0 up to but not including 360, chooses the group stored with it.
 */
package com.valsatro.videopephoto.videopename.color;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * The text colours offered in the colour grid, in grid order, each grouped by its hue.
 */
public class ColorDataSet extends ArrayList<ColorData> {

    private static final int[] COLORS = {
            0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF, 0xFF795548, 0xFF607D8B,
            0xFFF44336, 0xFFFF5722, 0xFFFF9800, 0xFFFFC107, 0xFFFFEB3B, 0xFFCDDC39,
            0xFF8BC34A, 0xFF4CAF50, 0xFF009688, 0xFF00BCD4, 0xFF03A9F4, 0xFF2196F3,
            0xFF3F51B5, 0xFF673AB7, 0xFF9C27B0, 0xFFE91E63, 0xFFB71C1C, 0xFF1B5E20};

    public ColorDataSet() {
        ColorGroupCalculator calculator = new ColorGroupCalculator();
        float[] hsv = new float[3];
        for (int color : COLORS) {
            Color.colorToHSV(color, hsv);
            // Black, greys and white have no hue, and colorToHSV gives them 0, so their group is
            // the one that hue falls in.
            add(new ColorData(color, calculator.getColorGroup(hsv[0])));
        }
    }
}
