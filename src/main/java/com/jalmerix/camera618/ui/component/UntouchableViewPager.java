/*
 * ViewPager whose onTouchEvent reports every touch as unhandled, so its own touch handling there
 * never turns pages.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UntouchableViewPager extends ViewPager {
    public UntouchableViewPager(Context context) {
        super(context);
    }

    public UntouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
