/*
 * Robolectric tests of taking a photo, run with native graphics so that bitmaps really decode and
 * draw. A tap on the wheel's centre takes the picture held in DeviceCamera.picture, saves it under
 * DCIM/Camera, announces it to the media scanner, shows a turned thumbnail on the gallery button
 * and lets that button open the file. Phone.await covers the saving and decoding, which finish
 * outside the tap itself. Another test makes the write fail and checks that nothing is shown or
 * offered.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.jalmerix.camera618.ui.activity.MainActivity;
import com.jalmerix.camera618.ui.component.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private MainActivity main;
    private ImageView gallery;

    @Before
    public void setUp() {
        Phone.cameras(true);
        main = Phone.camera();
        gallery = main.findViewById(R.id.next);
        // Leaves out the guide that the first start opens.
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void galleryDoesNothingBeforeTheFirstPhoto() {
        // With no photo taken yet, the gallery button starts no activity.
        Phone.tap(gallery);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void centreTapSavesThePhotoShowsItTurnedAndOpensIt() throws Exception {
        DeviceCamera.picture = sideways();
        View wheel = main.findViewById(R.id.select_view);
        // A tap at the wheel's centre takes the picture, and the loading dialog shows at once.
        Phone.tap(wheel);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // Waits until the gallery shows a bitmap 200 px wide, which only the finished thumbnail
        // has.
        Phone.await(() -> bitmapOf(gallery.getDrawable()) != null && bitmapOf(gallery.getDrawable()).getWidth() == 200);

        File[] photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, photos.length);
        // The name is C618_ followed by 14 digits; the saved bytes match the sensor's JPEG
        // exactly, EXIF orientation included.
        assertTrue(photos[0].getName().matches("C618_\\d{14}\\.jpg"));
        assertArrayEquals(DeviceCamera.picture, Files.readAllBytes(photos[0].toPath()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The first broadcast asks the media scanner to index the new file's Uri.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(photos[0]), broadcasts.get(0).getData());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // Once saving ends the dialog is dismissed and the preview runs again, which
        // DeviceCamera's takePicture had stopped.
        assertTrue(((ShadowCamera) shadowOf(Phone.heldCamera(main))).isPreviewing());

        // The photo is red on the left and blue on the right, stored turned a quarter clockwise.
        Bitmap thumbnail = bitmapOf(gallery.getDrawable());
        assertEquals(200, thumbnail.getHeight());
        // Turned clockwise, the red left half ends up at the top and the blue right half at the
        // bottom, so a pixel near the top reads red and one near the bottom reads blue.
        assertEquals(Color.RED, nearest(thumbnail.getPixel(150, 20)));
        assertEquals(Color.BLUE, nearest(thumbnail.getPixel(50, 180)));

        Phone.tap(gallery);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(photos[0]), view.getData());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNeitherShownNorOffered() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file where the Camera folder belongs makes the write fail.
        new File(dcim, "Camera").createNewFile();
        Drawable before = gallery.getDrawable();
        Phone.tap(main.findViewById(R.id.select_view));
        // There is no thumbnail to wait for, so the test waits for the dialog to close instead.
        Phone.await(() -> shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());

        // The drawable is unchanged, no scan was broadcast, and the gallery still starts nothing.
        assertEquals(before, gallery.getDrawable());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Phone.tap(gallery);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static int nearest(int pixel) {
        // Judges a pixel by its stronger channel, so JPEG colour error doesn't change the answer.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    /** A 400 x 300 JPEG, red on the left, blue on the right, whose EXIF says to turn it 90 degrees. */
    private static byte[] sideways() throws Exception {
        // Fills everything blue, then clips to the left half, x from 0 to 200, and fills that red.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("sensor", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Adds the rotate-90 orientation tag to the compressed file in place, then returns the
        // finished file's bytes.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }
}
