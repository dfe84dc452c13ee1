/*
 * Boots the app from SplashActivity and records what is on screen. It prints the top activity, the
 * visible texts collected from the decor view, the backend endpoints called and the path of a PNG
 * drawn from that view, all to standard output.
 */
package com.lorbevia.sugar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorbevia.sugar.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the stand-in backend, boots the app from SplashActivity
 * on a device whose saved setting points at it, and shows what a person would see.
 * Not part of the normal test run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppHost.Device.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity top = AppHost.launch(SplashActivity.class, 3000);
        View window = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(window, texts);

        // Bitmap.createBitmap throws when width or height is zero, so the decor view must already
        // be laid out when launch returns.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory and made absolute so the printed path can
        // be opened directly; the parent is created because target may not exist yet.
        File png = new File("target/start-example.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        System.out.println("Visible texts:   " + texts);
        System.out.println("Endpoints called: " + AppHost.backend().calls());
        System.out.println("Screenshot:      " + png);
    }
}
