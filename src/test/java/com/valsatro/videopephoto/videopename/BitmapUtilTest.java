/*
 * Checks BitmapUtil.overlay on real pixels: the result keeps the bottom bitmap's size, the top's
 * opaque pixel wins and its transparent pixels let the bottom show.
 */
package com.valsatro.videopephoto.videopename;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valsatro.videopephoto.videopename.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics mode makes Robolectric render bitmaps for real, so getPixel reads what the
 * canvas drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void overlayKeepsTheFirstSizeWithTheSecondOnTop() {
        Bitmap bottom = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bottom.eraseColor(Color.BLUE);
        // A new ARGB_8888 bitmap starts fully transparent, so only (5, 5) of top is opaque.
        Bitmap top = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        top.setPixel(5, 5, Color.RED);
        Bitmap result = BitmapUtil.overlay(bottom, top);
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        assertEquals(Color.RED, result.getPixel(5, 5));
        // (20, 20) is transparent in top, so the blue of bottom must come through.
        assertEquals(Color.BLUE, result.getPixel(20, 20));
    }
}
