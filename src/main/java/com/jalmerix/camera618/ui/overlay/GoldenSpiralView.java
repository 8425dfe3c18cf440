/*
 * Draws the same vertically centred golden-ratio band as the diagonal overlay, then a golden
 * spiral inside it built from seven quarter-circle arcs and six dividing lines. The constructor's
 * mode picks one of four mirrored placements: the largest square sits at the bottom or top of the
 * band, and the first arc's centre sits on the right or left edge. Each step derives the next
 * centre and radius from the previous ones, so the statements within a case must run in order. A
 * mode outside 1–4 leaves only the band lines.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class GoldenSpiralView extends BaseGridView {

    /**
     * Set at construction and only read in onDraw; values 1 to 4 select a spiral orientation, and
     * anything else draws no spiral.
     */
    private int mode = 1;

    public GoldenSpiralView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The band is width×1.618 pixels tall, truncated and centred; for a 1000×2000 view length
        // is 1618, top 191 and bottom 1809, the figures the traces below use. A view shorter than
        // the band gives a negative top, and the band then extends past its edges.
        int length = (int) (width*1.618);
        int top = (height - length)/2;
        int bottom = top + length;
        canvas.drawLine(0,top,width,top,paint);
        canvas.drawLine(0,bottom,width,bottom,paint);

        int unitSize = 0;

        // oval is rebuilt before every arc as the square bounding a circle of the current radius
        // about the current centre.
        RectF oval = new RectF();

        // Each quarter arc is centred at (centerX, centerY); the centre moves by 0.382
        // of the current radius and the radius shrinks by 0.618 at every step.
        switch (mode) {
            case 1:{
                // The first centre sits on the right edge one width above the band's bottom (809
                // in the example). The radius-width arc from 90° to 180°, measured clockwise from
                // the positive x-axis, runs from the bottom-right corner (1000,1809) to the left
                // edge at (0,809).
                int centerY = length + top - width;
                oval = new RectF(width-width,centerY-width,width+width,centerY+width);
                canvas.drawArc(oval, 90,90,false,paint);
                // This horizontal line cuts the band into the width×width square holding that arc
                // and a 1000×618 rectangle above it, which the rest of the spiral fills.
                canvas.drawLine(width,centerY,width-width,centerY,paint);

                // Second step: centre (618,809) and radius 618, so the arc from 180° to 270°
                // leaves (0,809), where the first arc ended, and reaches (618,191) on the band's
                // top edge; the vertical line then splits off a 618×618 square.
                int centerX = width - (int)(width*0.382);
                unitSize = (int)(width*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                // Third step: 618×0.382 truncates to 236 and 618×0.618 to 381, giving centre
                // (618,573) and radius 381, so the arc runs from (618,192) to (999,573). These
                // truncations make each arc start a pixel or so away from where the previous one
                // ended.
                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX+unitSize,centerY,paint);

                // Each later step turns the start angle a further 90°; in the example the
                // remaining radii come out as 235, 145, 89 and 55.
                centerX = centerX + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX-unitSize,centerY,paint);

                centerX = centerX - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                // The seventh arc closes the spiral with no dividing line after it.
                canvas.drawArc(oval, 270,90,false,paint);
                break;
            }
            case 2: {
                // Mode 2 mirrors mode 1 left to right: the first centre is on the left edge at
                // (0,809), its arc joins (1000,809) to (0,1809), and each later start angle is
                // mirrored to match.
                int centerY = length + top - width;
                oval = new RectF(0-width,centerY-width,0+width,centerY+width);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(0,centerY,0+width,centerY,paint);

                int centerX = 0 + (int)(width*0.382);
                unitSize = (int)(width*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX-unitSize,centerY,paint);

                centerX = centerX - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX+unitSize,centerY,paint);

                centerX = centerX + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                break;
            }
            case 3: {
                // Mode 3 mirrors mode 1 top to bottom: the large square fills the top of the band,
                // so the first centre is (1000,1191) and its arc joins (0,1191) to (1000,191),
                // with later steps moving down where mode 1 moved up.
                int centerY = width + top;
                oval = new RectF(width-width,centerY-width,width+width,centerY+width);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(width,centerY,width-width,centerY,paint);

                int centerX = width - (int)(width*0.382);
                unitSize = (int)(width*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX+unitSize,centerY,paint);

                centerX = centerX + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX-unitSize,centerY,paint);

                centerX = centerX - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                break;
            }
            case 4: {
                // Mode 4 mirrors mode 3 left to right: the first centre is (0,1191) and its arc
                // joins (0,191) to (1000,1191); the next centre is 382 from the left edge rather
                // than from the right.
                int centerY = top + width;
                oval = new RectF(0-width,centerY-width,0+width,centerY+width);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(0,centerY,0+width,centerY,paint);

                int centerX = 0 + (int)(width*0.382);
                unitSize = (int)(width*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX-unitSize,centerY,paint);

                centerX = centerX - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 180,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY-unitSize,paint);

                centerY = centerY - (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 270,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX+unitSize,centerY,paint);

                centerX = centerX + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 0,90,false,paint);
                canvas.drawLine(centerX,centerY,centerX,centerY+unitSize,paint);

                centerY = centerY + (int)(unitSize*0.382);
                unitSize = (int)(unitSize*0.618);
                oval = new RectF(centerX-unitSize,centerY-unitSize,centerX+unitSize,centerY+unitSize);
                canvas.drawArc(oval, 90,90,false,paint);
                break;
            }
            default:
                break;
        }

    }
}
