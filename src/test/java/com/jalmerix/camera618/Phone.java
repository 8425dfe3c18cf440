package com.jalmerix.camera618;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalmerix.camera618.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The phone's part in tests and the start: its cameras, the preview surface and the user's touches.
 */
public final class Phone {

    private Phone() {
    }

    /** A back camera (id 0) and, where asked, a front one (id 1), with 16:9 preview sizes. */
    public static void cameras(boolean front) {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        if (front) {
            ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        }
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            parameters(id).set("preview-size-values", "640x480,1920x1080,1280x720,2048x1536");
        }
    }

    /** The parameters that camera id starts with whenever it is opened. */
    public static Camera.Parameters parameters(int id) {
        return Camera.open(id).getParameters();
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** Starts the manifest's launcher activity as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        return follow(intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
    }

    /** Starts the activity that an activity asked for, as the system does. */
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity on screen with its preview surface created. */
    public static MainActivity camera() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        surfaceCreated(main);
        return main;
    }

    public static void surfaceCreated(MainActivity main) {
        ShadowSurfaceView.FakeSurfaceHolder holder = holder(main);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    public static ShadowSurfaceView.FakeSurfaceHolder holder(MainActivity main) {
        SurfaceView surface = main.findViewById(R.id.surfaceView);
        return shadowOf(surface).getFakeSurfaceHolder();
    }

    /** The camera that the activity holds now. */
    public static Camera heldCamera(MainActivity main) {
        return ReflectionHelpers.getField(main, "camera");
    }

    /** One finger down, through the given points, and up; then the posted click runs. */
    public static void swipe(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    public static void tap(View view, float x, float y) {
        swipe(view, x, y, x, y);
    }

    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Two fingers: the first held at (x, y), the second put down `from` px to its right, moved to `to` px. */
    public static void pinch(View view, float x, float y, float from, float to) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, x, y, to));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static MotionEvent twoFingers(long down, int action, float x, float y, float apart) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[1].x = x + apart;
        coords[1].y = y;
        return MotionEvent.obtain(down, down, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
