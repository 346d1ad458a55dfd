/*
 * Robolectric tests that drive the screens the way a user would: launch, picking a video, cropping
 * a gallery picture into a sticker, back navigation through the editor's tabs and sharing the
 * saved video. Started activities are only recorded, so each test reads the recorded intent and
 * builds the next screen itself. The editor is opened through EditVideoActivityTest's helpers,
 * which also prepare the state Splash sets up.
 */
package com.valsatro.videopephoto.videopename;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.activity.CropImageActivity;
import com.valsatro.videopephoto.videopename.activity.EditVideoActivity;
import com.valsatro.videopephoto.videopename.activity.MainActivity;
import com.valsatro.videopephoto.videopename.activity.Splash;
import com.valsatro.videopephoto.videopename.activity.VideoPreview;
import com.valsatro.videopephoto.videopename.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Reads the adapter's item count of a RecyclerView found by id; it fails if that view has no
     * adapter yet.
     */
    private static int itemCount(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void splashCreatesFoldersAndOpensMain() {
        // setup runs create, start and resume, so Splash's whole onCreate, including the folder
        // creation, has run before the checks.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These checks rely on Splash creating the three folders under VideoEffect on external
        // storage.
        for (String folder : new String[]{"/Cut", "/Image", "/Video"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory() + "/VideoEffect" + folder).isDirectory());
        }
    }

    @Test
    public void pickedVideoOpensTheEditorWithItsListsFilled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.laySelectVideo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        // A file Uri is sent back so the path handed to the editor can be compared with the one
        // picked.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/clip.mp4"))));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", editor.getStringExtra(Constants.videoPath));

        // The editor is built directly because the started intent is only recorded; the lists must
        // then hold 4 frames, 5 sticker categories, 3 stickers in the first category, 24 fonts and
        // 24 colours, the length of the colour table.
        EditVideoActivity activity = EditVideoActivityTest.openEditor("x86", "/sdcard/clip.mp4").get();
        assertEquals("/sdcard/clip.mp4", EditVideoActivity.videoInput);
        assertEquals(4, itemCount(activity, R.id.recyclerFrameEffect));
        assertEquals(5, itemCount(activity, R.id.recyclerViewStickerMenu));
        assertEquals(3, itemCount(activity, R.id.recyclerViewSticker));
        assertEquals(24, itemCount(activity, R.id.recyclerViewFont));
        assertEquals(24, itemCount(activity, R.id.recyclerViewColor));
    }

    @Test
    public void galleryImageIsCroppedIntoASticker() throws Exception {
        EditVideoActivity activity = EditVideoActivityTest.openEditor();
        activity.findViewById(R.id.addImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // A blank 200 x 100 PNG on external storage stands in for the picked gallery image.
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The editor must answer the picked image by starting the crop screen for a result with
        // Constants.REQUEST_CODE_CROP_IMAGE.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Constants.REQUEST_CODE_CROP_IMAGE, crop.requestCode);

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Idling the main looper lets layout run, so the image matrix used below is final.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = cropper.findViewById(R.id.ivCrop);
        // The corners are picture pixels (10, 20) and (110, 70); mapping them through the image
        // matrix gives the view points to drag between, so cropBitmap's inverse mapping should
        // return a 100 x 50 bitmap.
        float[] corners = {10, 20, 110, 70};
        image.getImageMatrix().mapPoints(corners);
        long now = SystemClock.uptimeMillis();
        EditVideoActivityTest.touch(image, MotionEvent.ACTION_DOWN, corners[0], corners[1], now);
        EditVideoActivityTest.touch(image, MotionEvent.ACTION_UP, corners[2], corners[3], now + 100);
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.vCropRect).getVisibility());
        cropper.findViewById(R.id.layCropDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        // A delta of 1 allows for float coordinates being truncated to ints in the crop rectangle.
        assertEquals(100, Constants.RESULT_BITMAP.getWidth(), 1);
        assertEquals(50, Constants.RESULT_BITMAP.getHeight(), 1);

        // The result carries no data, because the cropped bitmap travels in
        // Constants.RESULT_BITMAP; the editor must turn it into one sticker.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(1, EditVideoActivityTest.stickers(activity).size());
    }

    @Test
    public void backClosesStickerTabThenTextTabThenReturnsToMain() {
        EditVideoActivity activity = EditVideoActivityTest.openEditor();
        activity.findViewById(R.id.addText).performClick();
        activity.findViewById(R.id.addSticker).performClick();
        // Back closes the sticker tab first and leaves the text tab open; the second back, with no
        // tab open, returns to MainActivity and finishes the editor.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layStickerTab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layTextTab).getVisibility());
        activity.findViewById(R.id.layBack).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layTextTab).getVisibility());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewSharesTheSavedVideoAsAContentUri() throws Exception {
        // An empty file is enough, since only the path and the share intent are checked.
        File video = new File(Environment.getExternalStorageDirectory(), "VideoEffect/Video/video_1.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        // The static path must be set before the preview is built, because VideoPreview reads it
        // in onCreate.
        EditVideoActivity.videoOutput = video.getPath();
        VideoPreview preview = Robolectric.buildActivity(VideoPreview.class).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) preview.findViewById(R.id.videoView)).getVideoPath());
        preview.findViewById(R.id.layShare).performClick();
        // The started intent is the chooser, so the share intent is taken from its EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The expected authority is the package name plus ".provider", as VideoPreview builds it.
        assertEquals("com.valsatro.videopephoto.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("VideoEffect/Video/video_1.mp4"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
