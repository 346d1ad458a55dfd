/*
 * Holds request codes and a temp file name, plus mutable static fields that any class can read and
 * overwrite as shared state.
 */
package com.valsatro.videopephoto.videopename.util;

import android.graphics.Bitmap;

public class Constants {

    public static final int REQUEST_CODE_CROP_IMAGE = 4;
    public static final int REQUEST_CODE_GALLERY = 2;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static String IMAGE_PATH = "";
    public static Bitmap RESULT_BITMAP;
    public static String videoPath = "";
}
