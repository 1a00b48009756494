package com.ralvotec.indiacurrency;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's launcher activity as the system would, lets its first screen settle, prints
 * how many notes it lists and writes a screenshot to target/start.png. Run by the README's start
 * command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        // One second lets delayed work run; MainActivityTest shows the loading text is gone by
        // then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("Notes listed: " + Screens.rows(activity).getChildCount());
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view has not been laid out to a nonzero size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
