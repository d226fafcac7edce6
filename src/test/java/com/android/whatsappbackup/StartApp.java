package com.android.whatsappbackup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.whatsappbackup.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (MyApplication, then the launcher activity, left on screen) and
 * writes a picture of its window to target/main-window.png. Run by the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("main-window.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppTestRunner.closeStore();
    }
}
