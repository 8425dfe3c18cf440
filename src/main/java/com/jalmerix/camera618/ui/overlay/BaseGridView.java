/*
 * Builds, at construction, one translucent white stroke Paint that the subclasses share through
 * the protected field to draw their guide lines.
 */
package com.jalmerix.camera618.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class BaseGridView extends View {
    protected Paint paint;

    public BaseGridView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Alpha 120 of 255 leaves the lines about half transparent.
        paint.setAlpha(120);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }
}
