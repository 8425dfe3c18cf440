/*
 * Draws a ring of icons split by divider lines and turns as a whole through View rotation, with
 * the ring's look set by mode. rotateBy follows a drag from the rotation saved at the last snap,
 * snapToItem settles on a slot, saves that rotation and tells the listener, and onDraw highlights
 * the icon that rotation has brought to the top.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalmerix.camera618.R;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private WheelSelectView.OnWheelSelectListener selectListener;

    Paint outerRingPaint = new Paint();
    Paint innerRingPaint = new Paint();
    Paint centerPaint = new Paint();
    Paint activePaint = new Paint();
    Paint linePaint = new Paint();
    Paint iconPaint = new Paint();

    /**
     * Each entry holds two drawable resource ids: index 0 for the normal icon and index 1 for the
     * highlighted one.
     */
    private List<List<Integer>> icons = new ArrayList<List<Integer>>();
    /**
     * Rotation in degrees clockwise saved by the last snap; only snapToItem sets it, always to a
     * whole number of slots from 0 up to 360 minus one slot.
     */
    float lastRotation = 0;
    int selectedIndex = 0;
    int radius = 0;

    /**
     * 1 center pressed, 2 rotating, 3 idle, as WheelSelectView sets them; starts idle.
     */
    private int mode = 3;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void rotateBy(float deltaAngle) {
        // View rotation grows clockwise while touch angles grow counterclockwise, hence the
        // subtraction: a finger moving from 90 to 60 degrees gives a delta of -30 and, from a
        // saved 0, a rotation of 30.
        setRotation(lastRotation - deltaAngle);
    }

    public void snapToItem(int offset) {
        // Needs at least one icon, else 360 / icons.size() throws. Rounds to the nearest slot: 6
        // icons, slot 60, rotation 100 gives (100 + 30) / 60 = 2. The step by offset wraps round
        // the icons, so the index stays within 0 to size - 1.
        selectedIndex = (int) (((getRotation() + 360) % 360 + 360 / icons.size() / 2) / (360 / icons.size()));
        selectedIndex = (selectedIndex + offset + icons.size()) % icons.size();
        setRotation(360 / icons.size() * selectedIndex);
        lastRotation = getRotation();
        if (selectListener != null) {
            // Mode 1 means the press began in the center, so it reports idle instead of a
            // selection; every other mode reports the new index.
            if (mode == 1) {
                selectListener.onWheelIdle();
            } else {
                selectListener.onItemSelected(selectedIndex);
            }
        }
    }


    /**
     * Paints are configured again on every call; mode picks the colors and which circles are
     * drawn, and any other mode draws no rings.
     */
    public void drawRings(Canvas canvas) {

        outerRingPaint.setStrokeWidth(8);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setAntiAlias(true);

        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL);

        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(4);

        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);

        switch (mode) {
            case 1:
                linePaint.setColor(getResources().getColor(R.color.unActiveWhite));

                outerRingPaint.setColor(getResources().getColor(R.color.unActiveWhite));
                activePaint.setColor(getResources().getColor(R.color.unActiveTran));
                centerPaint.setColor(getResources().getColor(R.color.white));
                // The 8 px stroke centered on radius - 4 spans radius - 8 to radius, so the ring
                // ends exactly at radius; the fill at radius - 7 tucks 1 px under its inner edge.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 4, outerRingPaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 7, activePaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2, centerPaint);

                break;
            case 2:
                linePaint.setColor(getResources().getColor(R.color.transWhite));

                outerRingPaint.setColor(getResources().getColor(R.color.transWhite));
                activePaint.setColor(getResources().getColor(R.color.activeTran));
                centerPaint.setColor(getResources().getColor(R.color.transWhite));
                innerRingPaint.setColor(getResources().getColor(R.color.transWhite));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 4, outerRingPaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 7, activePaint);
                // A 4 px stroke on radius / 2 - 2 puts the inner ring's outer edge at radius / 2
                // and its inner edge at radius / 2 - 4, leaving 6 px before the center fill.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2 - 2, innerRingPaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2 - 10, centerPaint);
                break;
            case 3:
                linePaint.setColor(getResources().getColor(R.color.unActiveWhite));

                outerRingPaint.setColor(getResources().getColor(R.color.unActiveWhite));
                activePaint.setColor(getResources().getColor(R.color.unActiveTran));
                centerPaint.setColor(getResources().getColor(R.color.transWhite));
                innerRingPaint.setColor(getResources().getColor(R.color.transWhite));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 4, outerRingPaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 7, activePaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2 - 2, innerRingPaint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius / 2 - 10, centerPaint);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        radius = Math.min(getWidth() / 2, getHeight() / 2);
        if (icons.size() != 0) {
            drawRings(canvas);
            for (int i = 0; i < icons.size(); i++) {
                // Icon i is drawn i slots clockwise from the top and the view is turned
                // selectedIndex slots clockwise, so icon (size - selectedIndex) % size lands on
                // top: 6 icons, selectedIndex 2, icon 4 sits at 240 + 120 = 360 degrees.
                if (i == (icons.size() - selectedIndex) % icons.size()) {
                    bitmap = BitmapFactory.decodeResource(getResources(), icons.get(i).get(1));
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), icons.get(i).get(0));
                }

                // Each icon is centered horizontally 6 px below the top edge, then the canvas
                // turns one slot so the next icon lands beside it.
                canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, 6, iconPaint);

                canvas.rotate(360 / icons.size(), getWidth() / 2, getHeight() / 2);

                // Bitmaps are decoded on every draw and recycled right after drawing.
                bitmap.recycle();

                // On the canvas already turned for the next icon, the divider runs from half the
                // radius out to the radius at half a slot, 180 / size degrees clockwise from the
                // top; with 6 icons that is 30 degrees, midway between two icons. The point
                // coordinates use radius as the center.
                canvas.drawLine((float) (radius + Math.sin(Math.toRadians(180 / icons.size())) * radius / 2),
                        (float) (radius - Math.cos(Math.toRadians(180 / icons.size())) * radius / 2),
                        (float) (radius + Math.sin(Math.toRadians(180 / icons.size())) * radius),
                        (float) (radius - Math.cos(Math.toRadians(180 / icons.size())) * radius),
                        linePaint);
            }
        }
    }

    public void setIcons(List<List<Integer>> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setSelectListener(WheelSelectView.OnWheelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
