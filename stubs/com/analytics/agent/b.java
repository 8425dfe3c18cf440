// Stand-in for the analytics agent that the screens report to on pause, a(Context), and on
// resume, b(Context); it sends nothing.
package com.analytics.agent;

import android.content.Context;

public class b {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
