/*
 * Draws a golden-ratio band centred vertically in the view, its edges as two horizontal lines,
 * plus one diagonal of the band and a line perpendicular to it, in a mirrored layout chosen by the
 * mode.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;

public class GoldenDiagonalView extends BaseGridView {
    private int mode = 1;
    public GoldenDiagonalView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // With width 1000 and height 2000, length is 1618, top 191 and bottom 1809.
        int length = (int)(width*1.618);
        int top = (height - length)/2;
        int bottom = top + length;
        canvas.drawLine(0,top,width,top,paint);
        canvas.drawLine(0,bottom,width,bottom,paint);
         // The diagonal's slope of ±1.618 times the other line's ∓0.618 is about −1, so the two
         // meet at right angles; in mode 1 the second line joins (0,809) to (1000,191). Other
         // modes draw only the band.
         switch (mode) {
            case 1:
                canvas.drawLine(0,top,width,top+length,paint);
                canvas.drawLine(0,top+length-width,width,top,paint);
                break;
            case 2:
                canvas.drawLine(0,top,width,top+length,paint);
                canvas.drawLine(0,top+length,width,top+width,paint);
                break;
            case 3:
                canvas.drawLine(0,top+length,width,top,paint);
                canvas.drawLine(0,top,width,top+length-width,paint);
                break;
             case 4:
                 canvas.drawLine(0,top+length,width,top,paint);
                 canvas.drawLine(0,top+width,width,top+length,paint);
                 break;
             default:
                 break;
         }
    }
}
