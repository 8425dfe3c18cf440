/*
 * Checks the launch path: WelcomeActivity shows its splash picture and, 500 ms later on the
 * Robolectric clock, starts MainActivity with the fade animations and finishes itself.
 * MainActivity then opens camera 0 and previews once its surface is created. The 500 ms boundary
 * is tested from both sides, at 499 ms and at 500 ms after launch.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.jalmerix.camera618.ui.activity.MainActivity;
import com.jalmerix.camera618.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Phone.cameras(true);
    }

    @Test
    public void launcherShowsSplashThenCameraPreview() throws Exception {
        // Read before the launch, so the wait below is measured from the same start whatever time
        // the launch itself takes.
        long started = SystemClock.uptimeMillis();
        Activity welcome = Phone.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) welcome.findViewById(R.id.img_welcome)).getDrawable();
        assertEquals(640, picture.getBitmap().getHeight());

        // Idles until 1 ms short of 500 ms after the start. For example, if the launch took 20 ms,
        // it idles 479 ms, and the splash must still not be finishing.
        Phone.idleFor(started + 499 - SystemClock.uptimeMillis());
        assertFalse(welcome.isFinishing());
        Phone.idleFor(1);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.welcome_page_fade_in, shadowOf(welcome).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.welcome_page_fade_out, shadowOf(welcome).getPendingTransitionExitAnimationResourceId());
        assertTrue(welcome.isFinishing());

        // The surface is reported as created before camera 0 and its preview are checked.
        MainActivity main = (MainActivity) Phone.follow(next);
        Phone.surfaceCreated(main);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(((ShadowCamera) shadowOf(Phone.heldCamera(main))).isPreviewing());
    }
}
