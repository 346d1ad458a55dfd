/*
 * Walks the app screen by screen: each pass builds the activity named by the current intent, runs
 * its queued main-thread work, renders its window to a PNG and moves on to the next intent that
 * activity started, so the walk stops at the first screen that starts nothing. Only MainActivity
 * gets input, with its gallery request answered at once.
 */
package com.valsatro.videopephoto.videopename;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.valsatro.videopephoto.R;
import com.valsatro.videopephoto.videopename.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as its host: mvn test -Dtest=StartApp -Dvideo=clip.mp4. It plays
 * the device (an x86 CPU, mounted storage, the video's first frame for the media retriever),
 * launches the launcher screen, follows each screen it starts, answers the gallery with the video
 * and saves a screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The video property is required: without it new File gets null and throws
        // NullPointerException. A relative path resolves against the working directory.
        File video = new File(System.getProperty("video")).getAbsoluteFile();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File screens = new File("target/screens");
        screens.mkdirs();
        File frame = new File(screens, "first-frame.png");
        SaveVideoTest.run("ffmpeg", "-y", "-v", "error", "-i", video.getPath(), "-frames:v", "1", frame.getPath());
        // Registers the frame under the video's absolute path at time 1, the same path later
        // handed to the app as the gallery result.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, BitmapFactory.decodeFile(frame.getPath()));

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The decor view has its size only after setup and the idle; a zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File shot = new File(screens, screen.getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(shot);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen " + screen.getSimpleName() + ": " + shot);
            if (activity instanceof MainActivity) {
                activity.findViewById(R.id.laySelectVideo).performClick();
                // The click's gallery request is taken off the queue here and answered with
                // RESULT_OK and the video's file Uri, so it is never followed as a screen.
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(video)));
            }
            // Only the first start still pending after this screen is followed; null ends the
            // walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
