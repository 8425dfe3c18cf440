package com.jalmerix.camera618;

import android.app.Application;

/**
 * The running application, reachable from anywhere once it has been created.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
