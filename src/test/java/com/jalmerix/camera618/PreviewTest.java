/*
 * Robolectric tests of the camera screen, each building MainActivity through the Phone helper
 * after setUp has called Phone.cameras(true), then reading the held camera's parameters and its
 * ShadowCamera state. They check that the back camera is opened, configured, previewed and
 * released with the surface, and how picture and preview sizes are chosen from the reported size
 * lists. They also check that the flash button is hidden when no flash modes are listed, and that
 * the picture rotation follows accelerometer events for the back and front cameras. Each override
 * through Phone.parameters(0) is made before Phone.camera() creates the activity.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jalmerix.camera618.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the same camera setup.
        Phone.cameras(true);
    }

    @Test
    public void surfaceOpensAndSetsUpTheBackCameraUntilItGoes() throws Exception {
        MainActivity main = Phone.camera();
        Camera camera = Phone.heldCamera(main);
        ShadowCamera shadowCamera = shadowOf(camera);
        Camera.Parameters parameters = camera.getParameters();
        // With no overrides, camera 0 is the one opened, and the sizes, focus mode and
        // orientations below are the values set on its parameters.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(ImageFormat.JPEG, parameters.getPictureFormat());
        assertEquals(1280, parameters.getPictureSize().width);
        assertEquals(960, parameters.getPictureSize().height);
        assertEquals(1920, parameters.getPreviewSize().width);
        assertEquals(1080, parameters.getPreviewSize().height);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, parameters.getFocusMode());
        assertEquals(90, shadowCamera.getDisplayOrientation());
        assertEquals(90, parameters.getInt("rotation"));
        assertTrue(shadowCamera.isPreviewing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.flashBtn).getVisibility());
        // Robolectric's screen has no navigation bar, so the buttons keep the bottom edge.
        ViewGroup.MarginLayoutParams buttons = (ViewGroup.MarginLayoutParams) main.findViewById(R.id.buttonLayout).getLayoutParams();
        assertEquals(0, buttons.bottomMargin);

        ShadowSurfaceView.FakeSurfaceHolder holder = Phone.holder(main);
        // After a 1080x1920 portrait surface change, the test waits until the camera has been
        // asked to autofocus.
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, 1080, 1920);
        Phone.await(shadowCamera::hasRequestedAutoFocus);

        // Destroys the surface by calling each registered callback directly; afterwards the
        // preview must be stopped and the camera released.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(shadowCamera.isPreviewing());
        assertTrue(shadowCamera.isReleased());
    }

    @Test
    public void sizesAreTheLargest16By9ElseTheCamerasOwn() {
        // Only 3840x2160 and 1920x1080 are 16:9, and 3840x2160 is the larger, so the bigger 4:3
        // 4000x3000 is passed over. Neither preview size is 16:9, so the expected 640x480 is the
        // first one listed.
        Phone.parameters(0).set("picture-size-values", "4000x3000,1920x1080,3840x2160,1280x720");
        Phone.parameters(0).set("preview-size-values", "640x480,800x600");
        Camera.Parameters parameters = Phone.heldCamera(Phone.camera()).getParameters();
        assertEquals(3840, parameters.getPictureSize().width);
        assertEquals(2160, parameters.getPictureSize().height);
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(480, parameters.getPreviewSize().height);
    }

    @Test
    public void flashButtonIsHiddenWithoutFlashModes() {
        // Without the flash-mode list, the button must be GONE rather than just invisible.
        Phone.parameters(0).remove("flash-mode-values");
        MainActivity main = Phone.camera();
        assertEquals(View.GONE, main.findViewById(R.id.flashBtn).getVisibility());
    }

    @Test
    public void pictureRotationFollowsTheDeviceForBackAndFrontCameras() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added before Phone.camera(), so the accelerometer already exists when the activity
        // starts.
        shadowSensors.addSensor(accelerometer);
        MainActivity main = Phone.camera();

        // Each pair is a clockwise turn and the expected back-camera rotation. The values fit
        // rounding the turn to the nearest quarter turn and adding 90: 100 rounds to 90 and gives
        // 180, and 316 rounds to 360 and gives 0+90=90. The turns 316 and 224 lie just past a
        // 45-degree boundary.
        int[][] backTurns = {{100, 180}, {316, 90}, {224, 270}, {271, 0}};
        for (int[] turn : backTurns) {
            turn(shadowSensors, accelerometer, turn[0]);
            assertEquals(turn[1], Phone.heldCamera(main).getParameters().getInt("rotation"));
        }
        // After switching to the front camera at turn 0, the rotation is 270. A turn of 170, which
        // is nearest 180, gives 90.
        turn(shadowSensors, accelerometer, 0);
        Phone.tap(main.findViewById(R.id.change));
        assertEquals(270, Phone.heldCamera(main).getParameters().getInt("rotation"));
        turn(shadowSensors, accelerometer, 170);
        assertEquals(90, Phone.heldCamera(main).getParameters().getInt("rotation"));
    }

    /** Gravity as the accelerometer reads it with the device turned clockwise by degrees. */
    private static void turn(ShadowSensorManager sensors, Sensor accelerometer, int degrees) {
        // At 0 degrees the angle is 90°, giving x≈0 and y=g (upright). At 90 degrees the angle is
        // 0°, giving x=-g and y=0.
        double angle = Math.toRadians(90 - degrees);
        float g = SensorManager.GRAVITY_EARTH;
        float[] values = {(float) -Math.cos(angle) * g, (float) Math.sin(angle) * g, 0};
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
    }
}
