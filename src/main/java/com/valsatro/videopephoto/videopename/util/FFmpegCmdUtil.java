/*
 * Builds the FFmpeg argument list that overlays a full-frame image on a video. First it renders
 * the sticker bitmap, merged with the border when one is set, to a PNG in the Image folder. Then
 * it returns arguments that read both the video and that PNG. It depends on EditVideoActivity's
 * static bitmaps being set before the call.
 */
package com.valsatro.videopephoto.videopename.util;

import android.graphics.Bitmap;

import com.valsatro.videopephoto.videopename.activity.EditVideoActivity;

public class FFmpegCmdUtil {

    /**
     * Evaluated once at class load, and FileUtil.getImage creates the Image folder if it is
     * missing.
     */
    public static final String linkImage = FileUtil.getImage() + "/image.png";

    // overlay video
    public static String[] cmdMakeVideo(String videoInput, String videoOutput) {
        Bitmap finalSticker;
        if (EditVideoActivity.bitmapBorder == null) {
            finalSticker = EditVideoActivity.bitmapSticker;
        } else {
            finalSticker = BitmapUtil.overlay(EditVideoActivity.bitmapSticker, EditVideoActivity.bitmapBorder);
        }
        // Empties the Image folder before the new PNG is written, so no earlier image is left
        // beside it.
        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(finalSticker, linkImage);

        // overlay=0:0 pins the image's top-left corner to the frame's top-left corner. The audio
        // is copied unchanged, and the video is re-encoded as MPEG-4 at quality 3.
        return new String[]{
                "-i", videoInput,
                "-i", linkImage,
                "-filter_complex", "[0:v][1:v]overlay=0:0",
                "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", videoOutput};
    }

}
