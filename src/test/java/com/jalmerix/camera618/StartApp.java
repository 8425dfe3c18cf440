package com.jalmerix.camera618;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalmerix.camera618.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app in Robolectric from the manifest's launcher, with the phone's part done
 * by Phone, prints which screen shows and saves a PNG of each under target/screens/. It is not
 * part of the test run: start it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.cameras(true);
        Activity welcome = Phone.launch();
        show("1-splash", welcome);

        Phone.idleFor(500);
        MainActivity main = (MainActivity) Phone.follow(shadowOf(welcome).getNextStartedActivity());
        Phone.surfaceCreated(main);
        Phone.idle();
        show("2-camera", main);
        System.out.println("  camera " + ShadowCamera.getLastOpenedCameraId() + " previewing: "
                + ((ShadowCamera) shadowOf(Phone.heldCamera(main))).isPreviewing());

        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (guide != null) {
            show("3-guide", main, Phone.follow(guide));
        }
    }

    /** Prints the top screen and draws the screens, bottom first, into target/screens/name.png. */
    private static void show(String name, Activity... screens) throws Exception {
        Activity top = screens[screens.length - 1];
        System.out.println("Showing " + top.getClass().getSimpleName() + ": target/screens/" + name + ".png");
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Activity screen : screens) {
            screen.getWindow().getDecorView().draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
