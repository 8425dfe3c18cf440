/*
 * Wraps the legacy android.hardware.Camera API so callers can open a camera by id, count the
 * cameras and ask whether one faces front or back. Both facing checks go through hasCamera, which
 * walks every camera id from 0 to the count and reads each one's CameraInfo.
 */
package com.jalmerix.camera618.helper;

import android.content.Context;
import android.hardware.Camera;

/**
 * Opens cameras by id and tells which cameras the device has.
 */
public class CameraHelper {

    public CameraHelper(Context context) {
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * One CameraInfo is reused and refilled for each id, and the loop stops at the first camera
     * facing the wanted way; with zero cameras the loop never runs and the answer is false.
     */
    private boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < getCameraCount(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
