/*
 * Checks that ColorGroupCalculator gives a group for every whole hue and puts edge hues in the
 * expected groups, and that ColorData prints its colour as #RRGGBB.
 */
package com.valsatro.videopephoto.videopename.color;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ColorRulesTest {

    @Test
    public void everyHueHasAGroupAndTheEdgesMatchTheirRanges() {
        ColorGroupCalculator calculator = new ColorGroupCalculator();
        for (int hue = 0; hue < 360; hue++) {
            assertNotNull(calculator.getColorGroup(hue));
        }
        // Hues just below 360 wrap round to RED, like 0.
        assertEquals(ColorGroup.RED, calculator.getColorGroup(359.9f));
        assertEquals(ColorGroup.RED, calculator.getColorGroup(0));
        assertEquals(ColorGroup.ORANGE, calculator.getColorGroup(15));
        assertEquals(ColorGroup.PINK, calculator.getColorGroup(344));
    }

    @Test
    public void colorPrintsSixHexDigitsWithoutAlpha() {
        // Alpha is dropped and, as the second case shows, leading zeros are kept.
        assertEquals("#FF8800", new ColorData(0x80FF8800, ColorGroup.ORANGE).toString());
        assertEquals("#00000A", new ColorData(0xFF00000A, ColorGroup.RED).toString());
    }
}
