/*
 * Runs a camera screen: a live preview on a SurfaceView with overlay masks paged in a ViewPager,
 * where the user pinches to zoom, taps to focus, swipes to change masks, cycles the flash,
 * switches cameras and shoots by letting a wheel come to rest. The camera is opened when the
 * surface is created, and configureCamera loads the shared parameters field and applies a 16:9
 * picture and preview size, focus mode, display orientation and JPEG rotation. Later tweaks change
 * that same object and push it with setParameters. The touch listener only records a gesture in
 * touchMode, and the click listener that fires afterwards acts on it. A captured JPEG is written
 * to DCIM/Camera by SaveImageTask off the UI thread, then shown as a thumbnail on the gallery
 * button.
 */
package com.jalmerix.camera618.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmerix.camera618.MyApplication;
import com.jalmerix.camera618.R;
import com.jalmerix.camera618.helper.CameraHelper;
import com.jalmerix.camera618.helper.DeviceChecks;
import com.jalmerix.camera618.helper.GuideViews;
import com.jalmerix.camera618.helper.NavBarUtils;
import com.jalmerix.camera618.ui.component.ViewPageAdapter;
import com.jalmerix.camera618.ui.component.WheelSelectView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {

    private final String TAG = "Camera618";

    /**
     * Cached camera settings shared by zoom, focus, flash and rotation code; it stays null until
     * configureCamera first runs, which updateFlashButton and toggleFlash test for.
     */
    private Camera.Parameters parameters = null;

    private Camera camera = null;
    /**
     * Chosen sizes are kept per open camera so repeated configureCamera calls reuse them;
     * releaseCamera clears both so the next camera chooses its own.
     */
    private Camera.Size pictureSize = null;
    private Camera.Size previewSize = null;

    /**
     * Starts as the back-facing id; switchCamera steps it modulo the camera count.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;


    /**
     * Zoom level read when a pinch starts; applyZoom adds the pinch delta to it rather than to the
     * last applied value.
     */
    private int zoomBase = 0;
    /**
     * Finger spacing in pixels when the second finger went down, the baseline for the pinch delta.
     */
    private float pinchDistance;
    /**
     * Point of the first finger, reused as the focus target, the focus indicator position and the
     * origin for swipe distance.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Gesture state written by the touch listener and read by the click listener: 0 idle, 1 tap, 2
     * pinch, 3 extra or lifted finger, 4 swipe left, 5 swipe right.
     */
    private int touchMode = 0;
    /**
     * Created during field initialisation on the main thread, so its posted runnables run on the
     * UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Device orientation rounded to 0, 90, 180 or 270 by OrientationListener; updateRotation turns
     * it into the JPEG rotation.
     */
    private int displayRotation = 0;
    /**
     * Flash mode the user last picked; it outlives parameter reloads because updateFlashButton
     * re-applies it to each fresh parameters object.
     */
    private String flashMode = "auto";


    /**
     * Mask group shown in the pager; onItemSelected keeps it between 1 and 6 for wheel ids 0 to 6.
     */
    private int maskIndex = 1;
    private ViewPageAdapter maskAdapter;

    private OrientationListener orientationListener;
    private CameraHelper cameraManager;

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    @BindView(R.id.flashBtn)
    ImageView flashBtn;

    @BindView(R.id.img_questioin)
    ImageView questionImg;

    @BindView(R.id.change)
    ImageView changeBtn;

    @BindView(R.id.mask_vp)
    ViewPager maskVp;

    @BindView(R.id.select_view)
    WheelSelectView wheelSelectView;

    @BindView(R.id.next)
    ImageView galleryBtn;

    @BindView(R.id.buttonLayout)
    FrameLayout buttonLayout;

    @BindView(R.id.focus_index)
    View focusIndex;

    /**
     * Uri of the last saved photo, set by saveImage; the gallery button does nothing while it is
     * null.
     */
    private Uri savedImageUri;

    /**
     * Reads the flag and sets it in the same call, so only the very first call on an install
     * returns true; every later call, even in the same session, returns false.
     */
    private boolean isFirstLaunch() {


        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("app_status", MODE_PRIVATE);

        SharedPreferences.Editor edit = pref.edit();


        boolean hasLaunched = pref.getBoolean("first_time_started", false);
        // commit writes synchronously, so the flag is stored before the method returns.
        edit.putBoolean("first_time_started", true);
        edit.commit();

        return !hasLaunched;
    }


    /**
     * 计算数据分布两个触摸点间的距离
     */
    private float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        // Only pointers 0 and 1 are measured, so a second pointer must be down or getX(1) fails.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees; an unreadable file, a missing tag
     * (default -1) or a flipped orientation all give 0.
     */
    private int readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            Log.d(TAG, "cannot read exif" + e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
                default: {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * 根据拍摄出来照片目录读入压缩过的图片数据
     *
     * @param photoPath     图片路径
     * @param desiredWidth  处理对象宽度
     * @param desiredHeight 处理后的对象高度
     * @return 裁剪过后的图片数据
     */
    private Bitmap decodeSampledBitmap(String photoPath, int desiredWidth,
                                       int desiredHeight) {
        int rotationDegree = 0;
        Bitmap bm = null;
        /** 数据装载options */
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先解码获得尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inJustDecodeBounds = false;
        // 高/宽
        int ratio = Math.min(options.outHeight / desiredHeight,
                options.outWidth / desiredWidth);

        // The ratio comes from integer division, e.g. a 4000x2250 photo for 200x200 gives
        // min(2250/200, 4000/200) = min(11, 20) = 11, which the decoder rounds down to a power of
        // two, 8; a photo smaller than the target gives 0, clamped to 1.
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        // The decoded pixels ignore EXIF orientation, so the rotation is read here and applied by
        // the matrix when the final bitmap is built.
        rotationDegree = readExifRotation(photoPath);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegree);

        bm = BitmapFactory.decodeFile(photoPath, options);
        // extractThumbnail scales and centre-crops to exactly the requested size and recycles the
        // decoded input, so bm no longer refers to the full decode.
        bm = ThumbnailUtils.extractThumbnail(bm, desiredWidth, desiredHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // Because bm already has the desired size, this copies the whole bitmap through the
        // rotation matrix with filtering; a square 200x200 stays 200x200 at 90 or 270 degrees.
        bm = Bitmap.createBitmap(bm, 0, 0, desiredWidth, desiredHeight, matrix,
                true);

        return bm;
    }


    /**
     * Returns the largest exact 16:9 size, or null when the list is empty or nothing matches;
     * callers then keep the camera's current size.
     */
    private Camera.Size find16By9Size(List<Camera.Size> supportedPreviewSizes) {
        if (supportedPreviewSizes == null || supportedPreviewSizes.size() == 0) {
            return null;
        }
        // Sorting a copy leaves the list obtained from the parameters in its own order.
        List<Camera.Size> sortedSizes = new ArrayList<>(supportedPreviewSizes);
        Collections.sort(sortedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                long lhsArea = lhs.height * lhs.width;
                long rhsArea = rhs.height * rhs.width;
                if (rhsArea < lhsArea) {
                    return -1;
                } else if (rhsArea > lhsArea) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (Camera.Size s : sortedSizes) {
            // Exact integer test with width as the longer side: 1920x1080 passes since 1080*16 =
            // 1920*9 = 17280, and because of the descending area sort it is picked before
            // 1280x720, while a size listed as 1080x1920 fails.
            if (s.height * 16 == s.width * 9) {
                return s;
            }
        }
        return null;
    }

    /**
     * diff is the change in finger spacing in pixels; a pinch as wide as the surface spans the
     * whole zoom range, e.g. width 1080, max zoom 60, base 10 and diff +540 give 540/1080*60 + 10
     * = 40. Results are clamped to 0..max, and any exception is only printed.
     */
    private void applyZoom(float diff) {
        try {
            if (parameters.isZoomSupported()) {
                int zoomValue = (int) (diff / surfaceView.getWidth() * parameters.getMaxZoom()) + zoomBase;
                zoomValue = (zoomValue > parameters.getMaxZoom()) ? parameters
                        .getMaxZoom() : ((zoomValue < 0) ? 0 : zoomValue);
                // Without smooth zoom the level is pushed with setParameters; with it
                // startSmoothZoom animates there, and the value stored in parameters is carried by
                // the next setParameters.
                if (!parameters.isSmoothZoomSupported()) {
                    parameters.setZoom(zoomValue);
                    camera.setParameters(parameters);
                } else {
                    parameters.setZoom(zoomValue);
                    camera.startSmoothZoom(zoomValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one metering area around the touch point plus continuous-picture focus on the cached
     * parameters; the caller must push them with setParameters.
     */
    private void setFocusArea(int x, int y) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> listFocusArea = new ArrayList<Camera.Area>();
            // metering coordinates run from -1000 to 1000
            int xc = -x * 2000 / surfaceView.getWidth() + 1000;
            int yc = y * 2000 / surfaceView.getHeight() - 1000;
            // The touch point is mapped to the -1000..1000 grid with axes swapped: view y gives
            // the horizontal edges and negated view x the vertical ones, in a 200-unit box whose
            // edges snap to the grid bound within 100 of it. E.g. a touch at (0, 0) on a 1080x1920
            // view gives xc = 1000, yc = -1000 and the box (-1000, 900, -900, 1000).
            int left = (yc < -900) ? -1000 : (yc - 100);
            int top = (xc < -900) ? -1000 : (xc - 100);
            int right = (yc > 900) ? 1000 : (yc + 100);
            int bottom = (xc > 900) ? 1000 : (xc + 100);
            Rect focusRect;
            if (DeviceChecks.isNexus5X()) {
                // For devices DeviceChecks.isNexus5X reports, the box is mirrored through the
                // centre by negating and swapping edges so it stays well ordered; the example box
                // becomes (900, -1000, 1000, -900).
                focusRect = new Rect(-right, -bottom, -left, -top);
            } else {
                focusRect = new Rect(left, top, right, bottom);
            }
            // Weight 800 on the 1..1000 scale; only metering areas are set here, not focus areas.
            Camera.Area focusArea = new Camera.Area(focusRect, 800);
            listFocusArea.add(focusArea);
            parameters.setMeteringAreas(listFocusArea);
        }
        // Set even when metering areas are unsupported, so focus mode is reset on every tap.
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    /**
     * Used after a camera switch: opens the new camera, rebinds views and listeners, attaches the
     * surface, configures and starts the preview. A null camera skips everything, and an
     * IOException from setPreviewDisplay skips the rest.
     */
    private void startCameraPreview(int cameraId) {
        this.camera = openCamera(cameraId);
        if (this.camera != null) {
            try {
                // initViews also calls isFirstLaunch, which has already returned true once in
                // onCreate, so the guide is not reopened here.
                initViews();
                initListeners();
                this.camera.setPreviewDisplay(surfaceView.getHolder());
                configureCamera();
                updateFlashButton();
                this.camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Any exception from CameraHelper becomes a null result, which startCameraPreview checks.
     */
    private Camera openCamera(int id) {
        Camera result = null;
        try {
            result = cameraManager.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Wires the surface callback that opens the camera once the surface exists, the mask wheel,
     * the help button and the mask adapter; it runs from onCreate and again on each camera switch.
     */
    private void initViews() {
        SurfaceHolder holder = surfaceView.getHolder();
        // Push-buffer surfaces were needed for camera preview on early Android versions; later
        // versions ignore this type.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        surfaceView.setFocusable(true);
        surfaceView.setBackgroundColor(40);
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        wheelSelectView.setIcons(GuideViews.getGuideIconPairs());
        wheelSelectView.setSelectListener(new WheelSelectView.OnWheelSelectListener() {
            @Override
            public void onWheelIdle() {

                // The loading state shown here is hidden by SaveImageTask.onPostExecute, or by
                // takePicture when capture throws.
                showLoading(true);
                takePicture();
            }

            @Override
            public void onItemSelected(int id) {
                // Wheel ids map in reverse onto masks 1..6: id 0 gives 6 % 6 + 1 = 1, id 1 gives
                // 6, id 5 gives 2, id 6 gives 1.
                int itemId = (6 - id) % 6 + 1;
                // The adapter is reloaded only on a real change, then re-set so the pager rebuilds
                // its pages and jumps to the first mask without animation.
                if (maskIndex != itemId) {
                    maskIndex = itemId;
                    maskAdapter.reload(MainActivity.this, itemId);
                    maskVp.setAdapter(maskAdapter);
                    maskVp.setCurrentItem(0, false);
                }
            }
        });

        questionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the application context rather than the activity, which is why
                // FLAG_ACTIVITY_NEW_TASK is needed.
                Intent intent = new Intent(MyApplication.getInstance(), UserTipActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        });
        // A new adapter replaces the field on each call, and onItemSelected reloads whichever
        // adapter the field holds when it fires.
        maskAdapter = new ViewPageAdapter(this, maskIndex);
        maskVp.setAdapter(maskAdapter);


        // The guide opens only on the first launch on an install, as isFirstLaunch records that
        // first call.
        if (isFirstLaunch()) {
            Intent intent = new Intent(MyApplication.getInstance(), UserGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }


    /**
     * The touch listener only classifies the gesture and returns false, so the view still handles
     * the touch and fires the click listener, which acts on touchMode.
     */
    private void initListeners() {
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index bits so multi-touch events match the plain
                // action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // An action index above 1 means a third or later finger went down, so
                        // pinch and tap are abandoned.
                        if (event.getActionIndex() > 1) {
                            touchMode = 3;
                        } else {
                            // Two fingers within 10 px of each other are not treated as a pinch.
                            if (MainActivity.this.spacing(event) > 10f) {
                                pinchDistance = MainActivity.this.spacing(event);
                                // The zoom baseline is read from the camera itself, not from the
                                // cached parameters.
                                zoomBase = camera.getParameters().getZoom();
                                touchMode = 2;
                            } else {
                                touchMode = 3;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Once any finger lifts, mode 3 keeps the rest of the gesture from zooming
                        // or counting as a tap, although further moves can still mark a swipe.
                        touchMode = 3;
                        break;
                    // Nothing is done on release; the click that follows reads the mode recorded
                    // by the earlier events.
                    case MotionEvent.ACTION_UP:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Pinch deltas are only applied while the fingers stay more than 10 px
                        // apart.
                        if (touchMode == 2) {
                            float newDistance = spacing(event);
                            if (newDistance > 10f) {
                                float scale = newDistance - pinchDistance;
                                applyZoom(scale);
                            }
                        } else {
                            // A horizontal move over 200 px from the down point marks a swipe:
                            // right gives 5, left gives 4. A smaller move leaves a tap in mode 1,
                            // and the mark stays even if the finger comes back.
                            if (event.getX() - touchDownX > 200) {
                                touchMode = 5;
                            } else if (event.getX() - touchDownX < -200) {
                                touchMode = 4;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false passes the event on to the view's own handling, which fires the
                // click listener.
                return false;
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is reset before any work, and focus errors are caught so the indicator
                // still shows.
                if (touchMode == 1) {
                    touchMode = 0;
                    try {
                        focusAtTouch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showFocusIndicator();
                } else if (touchMode == 5) {

                    touchMode = 0;
                    int currentItem = maskVp.getCurrentItem();

                    if (maskAdapter.getCount() > 1) {
                        if (currentItem == 0) {
                            maskVp.setCurrentItem(maskAdapter.getCount() - 1, false);
                        } else {
                            maskVp.arrowScroll(View.FOCUS_LEFT);
                        }
                    }
                } else if (touchMode == 4) {

                    touchMode = 0;
                    int currentItem = maskVp.getCurrentItem();

                    if (maskAdapter.getCount() > 1) {
                        // The index is bumped only to test for the last page: with 4 pages and
                        // page 3 showing it becomes 4, so the pager wraps to page 0; otherwise it
                        // scrolls right.
                        currentItem++;
                        if (currentItem == maskAdapter.getCount()) {
                            maskVp.setCurrentItem(0, false);
                        } else {
                            maskVp.arrowScroll(View.FOCUS_RIGHT);
                        }
                    }
                }
            }
        });
        flashBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleFlash();
            }
        });
        // The switch button is shown only when CameraHelper reports both a front and a back
        // camera; an exception counts as no.
        boolean enableSwitch = false;
        try {
            enableSwitch = cameraManager.hasFrontCamera()
                    && cameraManager.hasBackCamera();

        } catch (Exception e) {

        }
        if (!enableSwitch) {
            changeBtn.setVisibility(View.GONE);
        } else {
            changeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switchCamera();
                }
            });
        }
        // Opens the last saved photo in an external viewer; nothing happens before the first save.
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedImageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(savedImageUri, "image/*");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Reloads parameters from the camera, so settings held only in the old object are lost unless
     * re-applied here. Sizes are applied before the preview starts, and the flash mode is restored
     * by updateFlashButton at the end.
     */
    private void configureCamera() {
        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        applyPictureSize();
        applyPreviewSize();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        setCameraDisplayOrientation(this, camera);
        // updateRotation is the call that pushes all the settings above with setParameters, so it
        // must come after them and before startPreview.
        updateRotation();
        camera.startPreview();
        camera.cancelAutoFocus();

        updateFlashButton();
    }


    /**
     * Shows the focus ring at the tap, shrinks it from 3x to normal size around its centre over
     * 800 ms, then hides it after the same 800 ms.
     */
    private void showFocusIndicator() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                focusIndex.getLayoutParams());
        int margin = 60;
        // The ring's top-left corner is placed 60 px up and left of the touch point.
        layoutParams.setMargins((int) this.touchDownX - margin, (int) this.touchDownY - margin, 0, 0);
        focusIndex.setLayoutParams(layoutParams);
        focusIndex.setVisibility(View.VISIBLE);

        ScaleAnimation sa = new ScaleAnimation(3f, 1f, 3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(800);
        focusIndex.startAnimation(sa);
        handler.postDelayed(new Runnable() {
            public void run() {
                focusIndex.setVisibility(View.INVISIBLE);
            }
        }, 800);
    }


    /**
     * Cancels any running focus, sets the tapped metering area and pushes it, then requests a new
     * autofocus.
     */
    private void focusAtTouch() {
        camera.cancelAutoFocus();

        setFocusArea((int) touchDownX, (int) touchDownY);
        camera.setParameters(parameters);
        scheduleAutoFocus();
    }


    /**
     * Starts a thread that waits 100 ms and then calls autoFocus; it runs after taps and on every
     * surface change. On success the callback re-runs configureCamera, which restarts the preview
     * and cancels autofocus.
     */
    private void scheduleAutoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // The camera can be released during the 100 ms wait, hence the null check.
                if (camera != null) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                configureCamera();

                            }
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Chosen once per open camera, then re-applied to each freshly loaded parameters object; the
     * same holds for the preview size below.
     */
    private void applyPictureSize() {
        if (pictureSize == null) {
            pictureSize = choosePictureSize();
        }
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

    private void applyPreviewSize() {
        if (previewSize == null) {
            previewSize = choosePreviewSize();
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
    }

    /**
     * Falls back to the camera's current picture size when no sizes are listed or none is 16:9.
     */
    private Camera.Size choosePictureSize() {
        Camera.Parameters cameraParameters = camera.getParameters();
        Camera.Size size = cameraParameters.getPictureSize();
        List<Camera.Size> allSupportedSizes = cameraParameters
                .getSupportedPictureSizes();
        if (allSupportedSizes == null || allSupportedSizes.size() == 0) {
            return size;
        }
        Camera.Size size16By9 = find16By9Size(allSupportedSizes);
        if (size16By9 != null) {
            size = size16By9;
        }
        return size;
    }

    private Camera.Size choosePreviewSize() {
        // This local shadows the parameters field, so the cached object is not touched while
        // choosing.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        List<Camera.Size> supportedPreviewSizes = parameters
                .getSupportedPreviewSizes();
        if (supportedPreviewSizes == null
                || supportedPreviewSizes.size() == 0) {
            return size;
        }
        Camera.Size size16By9 = find16By9Size(supportedPreviewSizes);
        if (size16By9 != null) {
            size = size16By9;
        }
        return size;
    }

    /**
     * Sets the JPEG rotation from displayRotation and pushes all parameters; exceptions are only
     * printed.
     */
    private void updateRotation() {
        try {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // (450 + r) % 360 equals (90 + r) % 360: r = 0 gives 90, 90 gives 180, 270 gives
                // 0. Devices DeviceChecks.isNexus5X reports use a 270 offset instead, so r = 0
                // gives 270.
                parameters.setRotation(((DeviceChecks.isNexus5X() ? 630 : 450) + this.displayRotation) % 360);
            } else {
                // For any other camera, r = 0 gives 270 and r = 90, 180 or 270 all give 90 after
                // the modulo.
                int rotation = 0;
                if (this.displayRotation == 0) {
                    rotation = 270 + this.displayRotation;
                } else if (this.displayRotation == 90) {
                    rotation = this.displayRotation;
                } else if (this.displayRotation == 180) {
                    rotation = 270 + this.displayRotation;
                } else if (this.displayRotation == 270) {
                    rotation = 180 + this.displayRotation;
                }
                parameters.setRotation(rotation % 360);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the flash button when there is no camera, no parameters or no flash support; otherwise
     * applies the stored flashMode and its icon when supported, then pushes the parameters through
     * updateRotation.
     */
    private void updateFlashButton() {
        if (camera == null || parameters == null
                || parameters.getSupportedFlashModes() == null) {
            this.flashBtn.setVisibility(View.GONE);
        } else {
            List<String> flashModeList = parameters.getSupportedFlashModes();
            this.flashBtn.setVisibility(View.VISIBLE);
            // An unsupported stored mode leaves the camera's flash mode and the icon as they were.
            if (flashModeList.contains(flashMode)) {
                if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flashBtn.setImageResource(R.drawable.camera_flash_off);
                } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    flashBtn.setImageResource(R.drawable.camera_flash_on);
                } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    flashBtn.setImageResource(R.drawable.camera_flash_auto);
                }

            }
            updateRotation();
        }
    }

    /**
     * Cycles off, on, auto, off using the mode the parameters report, and stores the choice in
     * flashMode so it survives parameter reloads.
     */
    private void toggleFlash() {
        if (camera == null || parameters == null
                || parameters.getSupportedFlashModes() == null) {
            this.flashBtn.setVisibility(View.GONE);
        } else {
            String currentFlashMode = this.parameters.getFlashMode();
            this.flashBtn.setVisibility(View.VISIBLE);

            List<String> supportedFlashModes = parameters
                    .getSupportedFlashModes();
            // A step whose target is unsupported changes nothing; from on it falls back to off
            // when auto is missing, and modes other than these three never advance.
            if (Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode)) {

                if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    flashBtn.setImageResource(R.drawable.camera_flash_on);
                    this.flashMode = Camera.Parameters.FLASH_MODE_ON;
                }

            } else if (Camera.Parameters.FLASH_MODE_ON.equals(currentFlashMode)) {

                if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    flashBtn.setImageResource(R.drawable.camera_flash_auto);
                    this.flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                } else if (supportedFlashModes
                        .contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flashBtn.setImageResource(R.drawable.camera_flash_off);
                    this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
                }
            } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(currentFlashMode)) {

                if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flashBtn.setImageResource(R.drawable.camera_flash_off);
                    this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
                }
            }
            updateRotation();
        }
    }

    /**
     * With the translucent navigation bar set in onCreate, content extends under the bar, so the
     * buttons get a bottom margin of the bar's height.
     */
    private void adjustButtonLayout() {
        if (NavBarUtils.hasNavBar(this)) {
            int navBarHeight = NavBarUtils.getNavBarHeight(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    buttonLayout.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, navBarHeight);
            buttonLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Steps through camera ids modulo the count, e.g. with two cameras 0 goes to 1 and 1 goes back
     * to 0.
     */
    private void switchCamera() {
        cameraId = (cameraId + 1) % cameraManager.getCameraCount();
        // The current camera is released before the next is opened, as Camera allows only one open
        // handle per camera.
        releaseCamera();
        startCameraPreview(cameraId);
    }

    /**
     * Clears the preview callback and releases the camera, then drops the cached sizes so the next
     * camera picks its own.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        pictureSize = null;
        previewSize = null;
    }


    /**
     * Converts the display's Surface rotation constant to degrees, with 0 for any other value.
     */
    public int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: {
                return 0;
            }
            case Surface.ROTATION_90: {
                return 90;
            }
            case Surface.ROTATION_180: {
                return 180;
            }
            case Surface.ROTATION_270: {
                return 270;
            }
        }
        return 0;
    }

    /**
     * Writes the JPEG bytes under DCIM/Camera and returns the absolute path, or null when the
     * write fails; it is called from SaveImageTask's background thread.
     */
    public String saveImage(byte[] data) {

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        // Names have one-second precision, so two captures in the same second get the same name
        // and the second write replaces the first.
        String filename = "C618_" + dateFormat.format(date) + ".jpg";
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + "/Camera/";
        File folder = new File(path);
        if (!folder.exists()) {
            // The mkdirs result is not checked; a folder that cannot be made shows up as the write
            // failure below.
            folder.mkdirs();
        }
        File imageFile = new File(path + filename);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            out.write(data);
        } catch (Exception e) {
            Log.d(TAG, "保存图片失败");
            return null;
        }
        savedImageUri = Uri.fromFile(imageFile);
        // The media scanner broadcast lets gallery apps index the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri);
        sendBroadcast(mediaScanIntent);
        return imageFile.getAbsolutePath();
    }

    /**
     * Rotates the preview to match the display, using the camera's sensor orientation and the
     * current display rotation.
     */
    public void setCameraDisplayOrientation(Activity activity, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotation(activity);

        int result;
        // Front cameras are mirrored, so the sum is inverted: sensor 270 at display 0 gives (360 -
        // 270) % 360 = 90. A back sensor at 90 with display 90 gives (90 - 90 + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }


    /**
     * Only a JPEG callback is supplied, so the raw and shutter stages are skipped.
     */
    public void takePicture() {
        try {
            this.camera.takePicture(null, null, new TakePictureCallback());
        } catch (Throwable e) {
            // On failure the loading state is cleared and a preview restart is tried, with any
            // second failure ignored.
            hideLoading();
            e.printStackTrace();
            try {
                this.camera.startPreview();
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Tracks device tilt and re-applies the JPEG rotation only when the rounded quarter turn
     * changes.
     */
    private class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                // Rounds to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 90, and 350
                // gives 395/90*90 % 360 = 0.
                int rotation = ((orientation + 45) / 90 * 90) % 360;
                if (rotation != MainActivity.this.displayRotation) {
                    MainActivity.this.displayRotation = rotation;
                    updateRotation();
                }
            }
        }
    }

    /**
     * Carries one capture's JPEG bytes from the camera callback to the background save.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {

        private byte[] imageData;

        SaveImageTask(byte[] data) {
            this.imageData = data;
        }

        protected void onPreExecute() {
        }

        /**
         * Runs on the background thread. It returns the absolute path for the thumbnail step, or null
         * when the photo could not be written.
         */
        @Override
        protected String doInBackground(Void... unused) {
            return saveImage(this.imageData);
        }


        /**
         * Runs on the UI thread. It shows a 200 x 200 thumbnail on the gallery button once the
         * photo is saved.
         */
        @Override
        protected void onPostExecute(String photoPath) {

            hideLoading();
            // A null path means the write failed, and the gallery button keeps its previous image.
            if (photoPath != null) {
                Bitmap bitmap = decodeSampledBitmap(photoPath, 200, 200);
                galleryBtn.setImageBitmap(bitmap);
            }

            super.onPostExecute(photoPath);
        }
    }


    /**
     * Ties the camera's life to the preview surface: it is opened when the surface appears and
     * released when it goes away.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            scheduleAutoFocus();
        }

        /**
         * Opens straight through Camera.open with the current cameraId only when no camera is
         * held. The cached sizes are not cleared on surface loss, so a reopened camera reuses
         * them.
         */
        public void surfaceCreated(SurfaceHolder holder) {
            if (camera == null) {
                try {
                    camera = Camera.open(cameraId);
                    camera.setPreviewDisplay(holder);
                    configureCamera();
                    camera.startPreview();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Stops the preview and releases the camera whenever the surface is destroyed; exceptions
         * are ignored.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Hands the JPEG bytes to a new SaveImageTask so file I/O stays off the UI thread.
     */
    private final class TakePictureCallback implements Camera.PictureCallback {

        public void onPictureTaken(byte[] data, Camera camera) {
            new SaveImageTask(data).execute();
            // The preview stops after a capture, so it is restarted to let the user keep shooting.
            camera.startPreview();
        }
    }

    /**
     * Sets translucent bars on KitKat and later, binds the views and wires the UI; the camera
     * itself is opened later, when the surface is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // CameraHelper must exist before initListeners, which asks it for front and back cameras.
        cameraManager = new CameraHelper(this);
        initViews();
        adjustButtonLayout();
        initListeners();
    }

    /**
     * onResume always runs before onPause, so the listener has been created by this point.
     */
    @Override
    protected void onPause() {
        this.orientationListener.disable();
        super.onPause();
    }

    /**
     * The listener is created once and enabled on every resume; on devices that cannot detect
     * orientation, displayRotation stays at its last value.
     */
    @Override
    protected void onResume() {
        if (this.orientationListener == null) {
            this.orientationListener = new OrientationListener(this, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        } else {
            Log.d(TAG, "Can't Detect Orientation");
        }
        super.onResume();
    }
}
