/*
 * Runs the editor end to end: ffmpeg makes a two-second black 160x120 clip,
 * EditVideoActivityTest's helpers open the editor on it and pick a frame effect and a sticker, and
 * done is pressed. The test then counts the activities started and reads the saved file back
 * through ffprobe and ffmpeg, which run calls as programs on the host's path.
 */
package com.valsatro.videopephoto.videopename;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.activity.EditVideoActivity;
import com.valsatro.videopephoto.videopename.activity.VideoPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveVideoTest {

    /**
     * Drains stdout before waitFor, so a large output cannot stall the tool on a full pipe; errors
     * print to the test log, and a non-zero exit fails the test.
     */
    static byte[] run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }

    private static int[] pixel(byte[] rgb, int x, int y) {
        // Offset in an rgb24 frame 160 pixels wide, 3 bytes each: (80, 60) gives (60 * 160 + 80) *
        // 3 = 29040. The masks turn Java's signed bytes into 0 to 255.
        int i = (y * 160 + x) * 3;
        return new int[]{rgb[i] & 0xFF, rgb[i + 1] & 0xFF, rgb[i + 2] & 0xFF};
    }

    @Test
    public void doneBurnsStickerAndFrameIntoTheVideoAndOpensThePreviewOnce() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=black:s=160x120:d=2", "-pix_fmt", "yuv420p", clip.getPath());
        final EditVideoActivity activity = EditVideoActivityTest.openEditor("x86", clip.getPath()).get();
        EditVideoActivityTest.click(activity, R.id.recyclerFrameEffect, 1);
        activity.findViewById(R.id.addSticker).performClick();
        EditVideoActivityTest.click(activity, R.id.recyclerViewSticker, 1);

        activity.findViewById(R.id.layDone).performClick();
        EditVideoActivityTest.waitFor(activity::isFinishing);
        // Runs work still queued on the main thread, so every activity start is recorded before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int previews = 0;
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            previews += VideoPreview.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        // Fails both when the preview never opens and when it opens twice.
        assertEquals(1, previews);

        File video = new File(EditVideoActivity.videoOutput);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoEffect/Video"), video.getParentFile());
        assertEquals("160,120", new String(run("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath())).trim());
        byte[] rgb = run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Just inside the left edge the black source must have turned red, and at the centre
        // bright red and green with little blue; the black source can give neither.
        int[] edge = pixel(rgb, 2, 60);
        assertTrue(edge[0] > 180 && edge[1] < 120);
        int[] centre = pixel(rgb, 80, 60);
        assertTrue(centre[0] > 180 && centre[1] > 120 && centre[2] < 100);
    }
}
