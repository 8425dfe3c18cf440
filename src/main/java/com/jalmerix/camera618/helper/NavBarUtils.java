/*
 * Looks up the framework's own navigation-bar resources by name at run time, to answer whether the
 * bar is shown and how tall it is in pixels.
 */
package com.jalmerix.camera618.helper;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Reads the system's own navigation-bar resources.
 */
public class NavBarUtils {

    public static boolean hasNavBar(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such resource, so id > 0 guards the
        // read and the answer falls back to false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Likewise falls back to a height of 0 when the dimension isn't defined.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
