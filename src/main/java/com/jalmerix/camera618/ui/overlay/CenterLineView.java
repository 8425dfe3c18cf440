/*
 * Draws one centre guide line across the view, its direction chosen by the constructor's mode.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;

public class CenterLineView extends BaseGridView {

    private int mode = 1;

    public CenterLineView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Mode 1 is horizontal and mode 2 vertical; other modes draw nothing. Integer division
        // puts the line at 540 for a size of 1081.
        switch (mode) {
            case 1: {
                canvas.drawLine(0,height/2,width,height/2,paint);
                break;
            }
            case 2:{
                canvas.drawLine(width/2,0,width/2,height,paint);
                break;
            }
            default:
                break;
        }
    }
}
