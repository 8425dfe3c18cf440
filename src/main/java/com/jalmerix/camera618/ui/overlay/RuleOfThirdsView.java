/*
 * Draws the two rule-of-thirds guide lines in one direction, vertical or horizontal, as chosen by
 * the constructor's mode.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;

public class RuleOfThirdsView extends BaseGridView {

    private int mode = 1;

    public RuleOfThirdsView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Mode 1 splits the width and mode 2 the height; other modes draw nothing. Multiplying
        // before dividing keeps 2/3 from truncating to zero: a width of 1000 gives lines at 333
        // and 666.
        switch (mode) {
            case 1:{
                canvas.drawLine(width/3,0,width/3,height,paint);
                canvas.drawLine(width*2/3,0,width*2/3,height,paint);
                break;
            }
            case 2:{
                canvas.drawLine(0,height/3,width,height/3,paint);
                canvas.drawLine(0,height*2/3,width,height*2/3,paint);
                break;
            }
            default:
                break;
        }
    }
}
