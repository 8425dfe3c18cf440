package com.jalmerix.camera618;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera on top of Robolectric's camera shadow: like a real camera, taking a picture
 * stops the preview and delivers the JPEG that the sensor saw.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    /** The JPEG that the next picture delivers. */
    public static byte[] picture = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        camera.stopPreview();
        jpeg.onPictureTaken(picture, camera);
    }
}
