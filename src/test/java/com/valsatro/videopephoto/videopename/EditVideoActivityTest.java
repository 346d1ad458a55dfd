/*
 * Robolectric tests of the editor screen, plus helpers the flow tests share. openEditor builds the
 * state the editor expects before creating it: Splash's static ad and folder setup, a registered
 * video frame and a chosen CPU ABI. The tests then drive the editor through view clicks,
 * RecyclerView rows and raw touch events and read the private sticker list by reflection. Most
 * helpers idle the main looper so posted work finishes before assertions.
 */
package com.valsatro.videopephoto.videopename;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.activity.EditVideoActivity;
import com.valsatro.videopephoto.videopename.activity.Splash;
import com.valsatro.videopephoto.videopename.util.Constants;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /**
     * Starts the app as a device with this CPU would, then the editor on a 160x120 video.
     */
    static ActivityController<EditVideoActivity> openEditor(String cpuAbi, String videoPath) {
        // Build.CPU_ABI is final, so it is overwritten by reflection; "x86" gives a supported
        // device and "arm64-v8a" the unsupported case tested last.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
        // Splash runs first so its static interstitial and the storage folders exist when the
        // editor needs them.
        Robolectric.buildActivity(Splash.class).setup();
        // Registers a 160 x 120 frame at time 1 for this path, so a frame read for the video
        // through MediaMetadataRetriever gets that size; the frame test expects borders scaled to
        // it.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 1, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent().putExtra(Constants.videoPath, videoPath);
        // FFmpegAndroid's Util.isDebug writes "flags &= FLAG_DEBUGGABLE" into the app's
        // ApplicationInfo; under Robolectric that object is the package manager's own, so the
        // package would look uninstalled to every later screen. A device keeps its own copy.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = info.flags;
        // Flags are saved before the editor is created and restored right after, as the comment
        // above explains.
        ActivityController<EditVideoActivity> controller = Robolectric.buildActivity(EditVideoActivity.class, intent).setup();
        info.flags = flags;
        // Idling runs work the editor posted during setup, such as list layouts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static EditVideoActivity openEditor() {
        // The default clip path lies on external storage.
        return openEditor("x86", new File(Environment.getExternalStorageDirectory(), "clip.mp4").getPath()).get();
    }

    static void click(EditVideoActivity activity, int recyclerId, int position) {
        // The first idle lets the RecyclerView lay out, since findViewHolderForAdapterPosition
        // returns null for rows not yet laid out; the second runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(recyclerId);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y, long time) {
        // Down time and event time are the same, and callers pass increasing times so gesture
        // detection sees real gaps between events.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 1200 times with 50 ms sleeps, about 60 seconds, idling the main looper each
        // time so background work posting back to it can finish.
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            fail("timed out");
        }
    }

    static List<Sticker> stickers(EditVideoActivity activity) {
        // Reads StickerView's private "stickers" list by reflection; the returned list is the
        // view's own, not a copy.
        return ReflectionHelpers.getField(activity.findViewById(R.id.stickerView), "stickers");
    }

    @Test
    public void tapTogglesPlaybackAndResumeSeeksBack() {
        ActivityController<EditVideoActivity> controller = openEditor("x86", "/sdcard/clip.mp4");
        VideoView videoView = (VideoView) controller.get().findViewById(R.id.videoView);
        View ivPlay = controller.get().findViewById(R.id.ic_play);
        assertTrue(videoView.isPlaying());

        long now = SystemClock.uptimeMillis();
        touch(videoView, MotionEvent.ACTION_DOWN, 10, 10, now);
        touch(videoView, MotionEvent.ACTION_UP, 10, 10, now + 20);
        // Advancing the looper clock by one second lets delayed callbacks from the tap run before
        // playback is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, ivPlay.getVisibility());

        videoView.seekTo(1500);
        // Pausing and resuming must restart playback at the position reached, 1500 ms here, and
        // hide the play icon again.
        controller.pause().resume();
        assertTrue(videoView.isPlaying());
        assertEquals(1500, videoView.getCurrentPosition());
        assertEquals(View.INVISIBLE, ivPlay.getVisibility());
    }

    @Test
    public void frameIsShownAndScaledToTheVideoAndTheFirstEntryClearsIt() {
        EditVideoActivity activity = openEditor();
        ImageView vFrame = activity.findViewById(R.id.mIvFrame);
        // Row 2 holds a frame; the stored border must be scaled to the 160 x 120 video frame.
        click(activity, R.id.recyclerFrameEffect, 2);
        assertNotNull(vFrame.getDrawable());
        assertEquals(160, EditVideoActivity.bitmapBorder.getWidth());
        assertEquals(120, EditVideoActivity.bitmapBorder.getHeight());

        // Row 0 clears the frame: the ImageView's drawable then wraps a null bitmap and the static
        // border is null.
        click(activity, R.id.recyclerFrameEffect, 0);
        assertNull(((BitmapDrawable) vFrame.getDrawable()).getBitmap());
        assertNull(EditVideoActivity.bitmapBorder);
    }

    @Test
    public void stickerCategoryReloadsTheGridAndAThumbnailBecomesADraggableSticker() {
        EditVideoActivity activity = openEditor();
        View tab = activity.findViewById(R.id.layStickerTab);
        activity.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, tab.getVisibility());

        RecyclerView grid = activity.findViewById(R.id.recyclerViewSticker);
        RecyclerView.Adapter<?> firstGrid = grid.getAdapter();
        // Picking category 2 must replace the grid's adapter with a new one and move the highlight
        // from row 0 to row 2.
        click(activity, R.id.recyclerViewStickerMenu, 2);
        assertNotSame(firstGrid, grid.getAdapter());
        RecyclerView menu = activity.findViewById(R.id.recyclerViewStickerMenu);
        int selected = activity.getResources().getColor(R.color.selected);
        assertEquals(selected, ((ColorDrawable) menu.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
        assertNotSame(selected, ((ColorDrawable) menu.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());

        // Tapping a thumbnail closes the tab and adds exactly one sticker.
        click(activity, R.id.recyclerViewSticker, 1);
        assertEquals(View.GONE, tab.getVisibility());
        assertEquals(1, stickers(activity).size());

        StickerView stickerView = activity.findViewById(R.id.stickerView);
        RectF before = stickers(activity).get(0).getMappedBound();
        long now = SystemClock.uptimeMillis();
        // A drag from the sticker's centre by (20, 10) must move its mapped bounds by the same
        // amount, within 0.01.
        touch(stickerView, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY(), now);
        touch(stickerView, MotionEvent.ACTION_MOVE, before.centerX() + 20, before.centerY() + 10, now + 50);
        touch(stickerView, MotionEvent.ACTION_UP, before.centerX() + 20, before.centerY() + 10, now + 60);
        RectF after = stickers(activity).get(0).getMappedBound();
        assertEquals(before.left + 20, after.left, 0.01);
        assertEquals(before.top + 10, after.top, 0.01);
    }

    @Test
    public void textIsAddedInItsFontAndColourAndEditedByDoubleTap() {
        EditVideoActivity activity = openEditor();
        EditText editText = activity.findViewById(R.id.editText);
        View tab = activity.findViewById(R.id.layTextTab);
        int increment = Splash.increment;
        activity.findViewById(R.id.addText).performClick();
        assertEquals(View.VISIBLE, tab.getVisibility());
        // Opening the text tab must raise Splash.increment by 1, the count behind the interstitial
        // schedule.
        assertEquals(increment + 1, Splash.increment);

        // With empty text, a font tap only shows the toast and leaves the typeface unset.
        click(activity, R.id.recyclerViewFont, 3);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertNull(editText.getTypeface());

        editText.setText("Hi");
        click(activity, R.id.recyclerViewFont, 3);
        assertNotNull(editText.getTypeface());
        activity.findViewById(R.id.layColor).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relColor).getVisibility());
        // Row 6 of the colour grid is 0xFFF44336, the seventh entry of the colour table.
        click(activity, R.id.recyclerViewColor, 6);
        assertEquals(0xFFF44336, editText.getCurrentTextColor());
        activity.findViewById(R.id.layTextDone).performClick();
        assertEquals(View.GONE, tab.getVisibility());
        TextSticker sticker = (TextSticker) stickers(activity).get(0);
        assertEquals("Hi", sticker.getText());
        assertEquals(0xFFF44336, sticker.getTextColor());
        assertEquals(editText.getTypeface(), sticker.getTypeface());

        // Reopening the tab and pressing Done at once must not add a second sticker.
        activity.findViewById(R.id.addText).performClick();
        activity.findViewById(R.id.layTextDone).performClick();
        assertEquals(1, stickers(activity).size());

        RectF bound = sticker.getMappedBound();
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart on the sticker's centre form a double tap, which must reopen the
        // tab loaded with the sticker's text, colour and typeface.
        touch(stickerView, MotionEvent.ACTION_DOWN, bound.centerX(), bound.centerY(), now);
        touch(stickerView, MotionEvent.ACTION_UP, bound.centerX(), bound.centerY(), now + 10);
        touch(stickerView, MotionEvent.ACTION_DOWN, bound.centerX(), bound.centerY(), now + 100);
        touch(stickerView, MotionEvent.ACTION_UP, bound.centerX(), bound.centerY(), now + 110);
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertEquals("Hi", editText.getText().toString());
        assertEquals(0xFFF44336, editText.getCurrentTextColor());
        assertEquals(sticker.getTypeface(), editText.getTypeface());
        editText.setText("Hello");
        // Done after a double tap must change that sticker in place, so the count stays 1.
        activity.findViewById(R.id.layTextDone).performClick();
        assertEquals(1, stickers(activity).size());
        assertEquals("Hello", ((TextSticker) stickers(activity).get(0)).getText());
        assertEquals(0xFFF44336, sticker.getTextColor());
    }

    @Test
    public void unsupportedDeviceGetsADialogWhoseOkClosesTheEditor() throws Exception {
        // An arm64-v8a ABI makes the editor report the device as unsupported.
        EditVideoActivity activity = openEditor("arm64-v8a", "/sdcard/clip.mp4").get();
        // The dialog shows only after background work, so waitFor polls until one exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.device_not_supported),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
