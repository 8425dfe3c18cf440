/*
 * Robolectric tests of the camera screen's touch controls: tap to focus and meter, the flash
 * button's cycle, switching cameras and pinch zoom. Each test sets up shadow cameras through
 * Phone, starts MainActivity with its surface created and drives touches with Phone's gestures. It
 * then reads back the held camera's parameters, its shadow state and the views. Camera parameters
 * that a test needs must be set on Phone.parameters before the activity opens the camera.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmerix.camera618.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    @Before
    public void setUp() {
        // By default there is a back camera (id 0) and a front one (id 1); a test that needs no
        // front camera redefines the cameras before starting the activity.
        Phone.cameras(true);
    }

    @Test
    public void tapFocusesThereAndShowsTheIndicator() throws Exception {
        MainActivity main = Phone.camera();
        View surface = main.findViewById(R.id.surfaceView);
        Camera camera = Phone.heldCamera(main);
        // Frames, and so the indicator's animation, advance only with the test's clock.
        ShadowChoreographer.setPaused(true);
        ShadowCamera shadowCamera = shadowOf(camera);

        Phone.tap(surface, surface.getWidth() / 2f, surface.getHeight() / 2f);
        List<Camera.Area> areas = camera.getParameters().getMeteringAreas();
        // A tap at the preview's centre becomes a 200-unit square around 0 in the camera's -1000
        // to 1000 area coordinates, so -100 to 100 on both axes.
        assertEquals(new Rect(-100, -100, 100, 100), areas.get(0).rect);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
        View indicator = main.findViewById(R.id.focus_index);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The indicator is placed 60 px left of and above the tap point on both axes.
        assertEquals(surface.getWidth() / 2 - 60, at.leftMargin);
        assertEquals(surface.getHeight() / 2 - 60, at.topMargin);

        // Tapping doesn't request autofocus at once; await sleeps and idles the looper until the
        // request arrives.
        assertFalse(shadowCamera.hasRequestedAutoFocus());
        Phone.await(shadowCamera::hasRequestedAutoFocus);
        // Moves the mode away first so the next check proves that the autofocus callback itself
        // restores continuous-picture focus.
        camera.getParameters().setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        shadowCamera.invokeAutoFocusCallback(true, camera);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());

        // Visible after 799 ms of looper time and hidden 1 ms later, which pins the hide delay at
        // 800 ms.
        Phone.idleFor(799);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        Phone.idleFor(1);
        assertEquals(View.INVISIBLE, indicator.getVisibility());
    }

    @Test
    public void tapAtTheCornerPinsTheMeteringBoxToTheEdges() {
        MainActivity main = Phone.camera();
        Phone.tap(main.findViewById(R.id.surfaceView), 0, 0);
        Camera.Area area = Phone.heldCamera(main).getParameters().getMeteringAreas().get(0);
        // At (0, 0) the 200-unit box would centre on the corner (-1000, 1000), so half of it on
        // each axis falls outside the range and is cut off, leaving -1000..-900 by 900..1000. The
        // screen's top-left corner maps to the smallest x and the largest y.
        assertEquals(new Rect(-1000, 900, -900, 1000), area.rect);
        assertEquals(800, area.weight);
    }

    @Test
    public void flashStepsOffOnAutoOverTheCamerasModes() {
        MainActivity main = Phone.camera();
        ImageView flash = main.findViewById(R.id.flashBtn);
        Camera.Parameters parameters = Phone.heldCamera(main).getParameters();
        // The camera starts on auto; each tap then moves to off, then on, then back to auto, and
        // the icon follows the mode.
        assertFlash(Camera.Parameters.FLASH_MODE_AUTO, R.drawable.camera_flash_auto, parameters, flash);
        Phone.tap(flash);
        assertFlash(Camera.Parameters.FLASH_MODE_OFF, R.drawable.camera_flash_off, parameters, flash);
        Phone.tap(flash);
        assertFlash(Camera.Parameters.FLASH_MODE_ON, R.drawable.camera_flash_on, parameters, flash);
        Phone.tap(flash);
        assertFlash(Camera.Parameters.FLASH_MODE_AUTO, R.drawable.camera_flash_auto, parameters, flash);
    }

    @Test
    public void flashWithoutAutoGoesFromOnBackToOff() {
        // Only off and on are offered and the camera starts on off, so the cycle skips auto and
        // simply alternates.
        Phone.parameters(0).set("flash-mode-values", "off,on");
        Phone.parameters(0).setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        MainActivity main = Phone.camera();
        ImageView flash = main.findViewById(R.id.flashBtn);
        Camera.Parameters parameters = Phone.heldCamera(main).getParameters();
        Phone.tap(flash);
        assertFlash(Camera.Parameters.FLASH_MODE_ON, R.drawable.camera_flash_on, parameters, flash);
        Phone.tap(flash);
        assertFlash(Camera.Parameters.FLASH_MODE_OFF, R.drawable.camera_flash_off, parameters, flash);
    }

    private static void assertFlash(String mode, int icon, Camera.Parameters parameters, ImageView flash) {
        assertEquals(mode, parameters.getFlashMode());
        // getCreatedFromResId reports which drawable resource the button was last given.
        assertEquals(icon, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchOpensTheNextCameraAndKeepsTheMask() {
        MainActivity main = Phone.camera();
        View wheel = main.findViewById(R.id.select_view);
        // A tap at the wheel's left edge steps the set from 1 back to 6; a set other than 1 shows
        // that the switch keeps the mask.
        Phone.tap(wheel, 8, wheel.getHeight() / 2f);
        assertEquals(6, MaskTest.maskSet(main));
        Camera back = Phone.heldCamera(main);

        Phone.tap(main.findViewById(R.id.change));
        Camera front = Phone.heldCamera(main);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The back camera is released, and the front one previews at display orientation 90 for
        // its 270-degree sensor.
        assertTrue(((ShadowCamera) shadowOf(back)).isReleased());
        assertTrue(((ShadowCamera) shadowOf(front)).isPreviewing());
        assertEquals(90, ((ShadowCamera) shadowOf(front)).getDisplayOrientation());
        assertEquals(6, MaskTest.maskSet(main));

        Phone.tap(main.findViewById(R.id.change));
        // A second tap goes back to camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(((ShadowCamera) shadowOf(Phone.heldCamera(main))).isPreviewing());
    }

    @Test
    public void switchIsHiddenWithoutAFrontCamera() {
        // Only a back camera exists before the activity starts.
        Phone.cameras(false);
        MainActivity main = Phone.camera();
        assertEquals(View.GONE, main.findViewById(R.id.change).getVisibility());
    }

    @Test
    public void pinchZoomsFromTheZoomAtItsStartWithinTheCamerasRange() {
        Camera.Parameters parameters = Phone.parameters(0);
        parameters.set("zoom-supported", "true");
        // Zoom support and a maximum of 64 must be in place on the starting parameters before the
        // activity opens the camera.
        parameters.set("max-zoom", 64);
        parameters.setZoom(8);
        MainActivity main = Phone.camera();
        View surface = main.findViewById(R.id.surfaceView);
        float quarter = surface.getWidth() / 4f;

        // The fingers spread from a quarter to half the width, and zoom goes from 8 to 24: here
        // each quarter of the width adds 16 steps to the zoom held when the pinch began.
        Phone.pinch(surface, 10, 100, quarter, 2 * quarter);
        assertEquals(8 + 16, parameters.getZoom());
        // Closing from 3 quarters to 20 px would take the zoom from 24 to below zero, so it is
        // clamped to 0.
        Phone.pinch(surface, 10, 100, 3 * quarter, 20);
        assertEquals(0, parameters.getZoom());
        Phone.pinch(surface, 10, 100, 20, 3 * quarter + 20);
        // Spreading by three quarters adds 48 from 0; doing it again from 48 would reach 96, so it
        // is clamped to max-zoom, 64.
        assertEquals(48, parameters.getZoom());
        Phone.pinch(surface, 10, 100, 20, 3 * quarter + 20);
        assertEquals(64, parameters.getZoom());
    }
}
