/*
 * Pairs a font's display name with the name of its font file.
 */
package com.valsatro.videopephoto.videopename.util;

public class FontStyle {

    String name;
    /**
     * A file name such as "font_1.ttf", not a loaded Typeface.
     */
    String typeFace;

    public FontStyle(String name, String typeFace) {
        this.name = name;
        this.typeFace = typeFace;
    }

    public String getName() {
        return name;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }
}
