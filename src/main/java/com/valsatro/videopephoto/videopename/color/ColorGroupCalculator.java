/*
 * Maps a hue to the first ColorGroup, in enum declaration order, whose containsHue accepts it.
 */
package com.valsatro.videopephoto.videopename.color;

import android.support.annotation.NonNull;

class ColorGroupCalculator {

    @NonNull
    public ColorGroup getColorGroup(float hue) {

        for (ColorGroup group : ColorGroup.values()) {
            // The cast truncates, so a hue of 359.7 is tested as 359.
            if (group.containsHue((int) hue)) {
                return group;
            }
        }

        // Reached only when no group claims the hue.
        throw new NullPointerException("Could not classify hue into Color Group!");
    }
}
