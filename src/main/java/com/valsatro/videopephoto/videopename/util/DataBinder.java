/*
 * Supplies the editor's picker data. Two methods decode every image in an assets folder into
 * bitmaps, and two return fixed in-code lists of fonts and sticker categories. All four build and
 * return a new list on each call, so callers that need them often should keep the result. Nothing
 * is cached or shared.
 */
package com.valsatro.videopephoto.videopename.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.model.StickerData;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class DataBinder {

    /**
     * Decodes each file in the given assets folder, in the order the asset listing returns the
     * names. BitmapFactory.decodeStream returns null for data it cannot decode, so the list can
     * hold null entries.
     */
    public static ArrayList<Bitmap> bitmapArrayList(Activity activity, String folderAsset) {
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        // Any exception from listing, opening or decoding ends the loop without a report. The
        // caller then gets only the bitmaps decoded before the failure, which may be an empty
        // list.
        try {
            for (String name : activity.getAssets().list(folderAsset)) {
                InputStream stream = activity.getAssets().open(folderAsset + File.separator + name);
                bitmapArrayList.add(BitmapFactory.decodeStream(stream));
                stream.close();
            }
        } catch (Exception e) {
        }
        return bitmapArrayList;
    }

    /**
     * Works the same way as bitmapArrayList with the folder fixed to "Border", including the
     * silent stop on the first exception.
     */
    public static ArrayList<Bitmap> borderArrayList(Activity activity) {
        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
        try {
            for (String name : activity.getAssets().list("Border")) {
                InputStream stream = activity.getAssets().open("Border" + File.separator + name);
                bitmapArrayList.add(BitmapFactory.decodeStream(stream));
                stream.close();
            }
        } catch (Exception e) {
        }
        return bitmapArrayList;
    }

    /**
     * Each entry pairs a display name with a font file name, and the list order is the order the
     * fonts are shown in. For example, "Lobster" is at index 11 and maps to "font_12.ttf". A new
     * font needs both a file and an entry added here.
     */
    public static ArrayList<FontStyle> fontArrayList() {
        ArrayList<FontStyle> fontStyles = new ArrayList<>();
        fontStyles.add(new FontStyle("Akadora", "font_1.ttf"));
        fontStyles.add(new FontStyle("Atelas", "font_2.ttf"));
        fontStyles.add(new FontStyle("Beatles", "font_3.otf"));
        fontStyles.add(new FontStyle("Blkchry", "font_4.ttf"));
        fontStyles.add(new FontStyle("Corbel", "font_5.ttf"));
        fontStyles.add(new FontStyle("Damion", "font_6.ttf"));
        fontStyles.add(new FontStyle("Great Vibes", "font_7.ttf"));
        fontStyles.add(new FontStyle("Greenpil", "font_8.ttf"));
        fontStyles.add(new FontStyle("Grinched", "font_9.ttf"));
        fontStyles.add(new FontStyle("Indie Flower", "font_10.ttf"));
        fontStyles.add(new FontStyle("Libertango", "font_11.ttf"));
        fontStyles.add(new FontStyle("Lobster", "font_12.ttf"));
        fontStyles.add(new FontStyle("Niconne", "font_13.ttf"));
        fontStyles.add(new FontStyle("Parry Hotter", "font_14.ttf"));
        fontStyles.add(new FontStyle("Playball", "font_15.ttf"));
        fontStyles.add(new FontStyle("Strato", "font_16.ttf"));
        fontStyles.add(new FontStyle("Satisfy", "font_17.ttf"));
        fontStyles.add(new FontStyle("Laine", "font_18.ttf"));
        fontStyles.add(new FontStyle("Desyrel", "font_19.otf"));
        fontStyles.add(new FontStyle("Binz", "font_20.ttf"));
        fontStyles.add(new FontStyle("Blunt", "font_21.otf"));
        fontStyles.add(new FontStyle("Jester", "font_22.otf"));
        fontStyles.add(new FontStyle("Waltograph", "font_23.ttf"));
        fontStyles.add(new FontStyle("Windsong", "font_24.ttf"));
        return fontStyles;
    }

    /**
     * Each sticker category pairs a label with the drawable resource used as its menu icon.
     */
    public static ArrayList<StickerData> stickerMenuArrayList() {
        ArrayList<StickerData> stickerMenuList = new ArrayList<>();
        stickerMenuList.add(new StickerData("Emoji", R.drawable.s_emoji));
        stickerMenuList.add(new StickerData("Summer", R.drawable.s_summer));
        stickerMenuList.add(new StickerData("Love", R.drawable.s_love));
        stickerMenuList.add(new StickerData("Couple", R.drawable.s_couple));
        stickerMenuList.add(new StickerData("Food", R.drawable.s_food));
        return stickerMenuList;
    }
}
