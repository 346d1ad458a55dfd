package com.valsatro.videopephoto.videopename.model;

/**
 * Pairs a sticker category name, which is also its asset folder, with its menu icon.
 */
public class StickerData {

    String name;
    int drawable;

    public StickerData(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
