package com.valsatro.videopephoto.videopename;

import android.content.Intent;
import android.os.Environment;

import com.valsatro.videopephoto.videopename.activity.MainActivity;
import com.valsatro.videopephoto.videopename.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void splashCreatesFoldersAndOpensMain() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        for (String folder : new String[]{"/Cut", "/Image", "/Video"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory() + "/VideoEffect" + folder).isDirectory());
        }
    }
}
