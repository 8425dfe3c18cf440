/*
 * RelativeLayout that reports the largest 9:16 (width to height) size fitting inside the sizes its
 * parent offers.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoFitRelativeLayout extends RelativeLayout {

    private int aspectWidth = 9;
    private int aspectHeight = 16;

    public AutoFitRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoFitRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the superclass against the incoming specs; only this layout's
        // own measured size is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectWidth == 0 || aspectHeight == 0) {
            setMeasuredDimension(widthSize, heightSize);// 不设置长宽比时，保持原样
        } else {
            // Integer math, example: offered 1080 by 2000, 2000 * 9 / 16 = 1125 is above 1080, so
            // width stays and height becomes 1080 * 16 / 9 = 1920; offered 1200 by 1920, 1920 * 9
            // / 16 = 1080 is not above 1200, so height stays and width becomes 1080.
            if (widthSize < heightSize * aspectWidth / aspectHeight) {
                // 宽 ： 高 < 比例，则保持宽不变，按比例计算高
                setMeasuredDimension(widthSize, widthSize * aspectHeight / aspectWidth);
            } else {
                setMeasuredDimension(heightSize * aspectWidth / aspectHeight, heightSize);
            }
        }
    }
}
