package com.jalmerix.camera618.helper;

import android.os.Build;

/**
 * Devices whose camera needs its own handling.
 */
public class DeviceChecks {

    /** The Nexus 5X mounts its back camera sensor upside down. */
    public static boolean isNexus5X() {
        return "Nexus 5X".equals(Build.MODEL);
    }
}
