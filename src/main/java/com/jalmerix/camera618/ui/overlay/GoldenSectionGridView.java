/*
 * Draws a 3×3 grid whose lines sit at 0.382 and 0.618 of the view's height and width.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;

public class GoldenSectionGridView extends BaseGridView {

    public GoldenSectionGridView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Float coordinates avoid truncation; a 2000-pixel height gives lines at 764 and 1236.
        canvas.drawLine(0,0.382f*height,width,0.382f*height,paint);
        canvas.drawLine(0,0.618f*height,width,0.618f*height,paint);
        canvas.drawLine(0.382f*width,0,0.382f*width,height,paint);
        canvas.drawLine(0.618f*width,0,0.618f*width,height,paint);
    }
}
