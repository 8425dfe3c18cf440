// Stand-in for the analytics agent that the screens report to on pause and on resume; it sends
// nothing.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
