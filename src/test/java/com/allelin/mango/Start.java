/*
 * Launches the app's launcher activity and follows each screen that finishes while starting
 * another, until one screen stays open. It then prints that screen's texts and renders it to a
 * PNG, all within a single JUnit method run against the test server.
 */
package com.allelin.mango;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in API server, launches the manifest's launcher
 * activity as Android does, follows it to the first screen, prints that screen's texts and saves
 * a picture of it as target/screen.png. Not part of the test suite (no Test suffix).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in API server: " + server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen;
        // The loop stops at the first screen that is still open or that started nothing; a screen
        // that finishes after starting the next one is followed with that intent.
        while (true) {
            Class<?> cls = Class.forName(launch.getComponent().getClassName());
            screen = Robolectric.buildActivity(cls.asSubclass(Activity.class), launch).setup().get();
            idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (!screen.isFinishing() || next == null) break;
            launch = next;
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("screen: " + screen.getClass().getSimpleName() + "\n" + texts);
        laidOut(root);
        // Draws on a fixed 1080 by 1920 canvas painted white first, so that areas the views leave
        // undrawn are not transparent in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }
}
