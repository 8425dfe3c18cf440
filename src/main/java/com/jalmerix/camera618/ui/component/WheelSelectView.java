/*
 * Round selector made of a drawn WheelView and a control view on top that turns touches into wheel
 * rotation and snapping. A press sets the center and picks center mode or rotate mode from its
 * distance to the middle, moves turn the wheel by the change in angle, and the release snaps the
 * wheel and then marks it idle. Icons and listeners pass straight through to the WheelView.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmerix.camera618.R;

import java.util.List;

public class WheelSelectView extends FrameLayout {

    public interface OnWheelSelectListener {

        void onWheelIdle();

        void onItemSelected(final int index);
    }

    @BindView(R.id.wheel_view)
    WheelView wheelView;

    @BindView(R.id.control_view)
    View controlView;

    float centerX = 0;
    float centerY = 0;
    private float startAngle = 0;
    private boolean rotateMode = true;

    private View rootLayout;

    private boolean touchEnabled = true;

    private float downX = 0;
    private float downY = 0;

    private boolean isTap = true;

    public WheelSelectView(Context context) {
        this(context, null);
    }

    public WheelSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        rootLayout = LayoutInflater.from(context).inflate(R.layout.wheel_select_view, this, true);
        ButterKnife.bind(this, rootLayout);

        controlView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled) {
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        centerX = controlView.getWidth() / 2;
                        centerY = controlView.getHeight() / 2;
                        downX = event.getX();
                        downY = event.getY();
                        isTap = true;
                        startAngle = calculateAngle(event.getX(), event.getY());
                        // Example: a 400 px wide view gives isInsideCenter a disc radius of 400 /
                        // 4 = 100, so a press 90 px from the center gives mode 1 and one 150 px
                        // away gives rotate mode 2.
                        rotateMode = !isInsideCenter(event.getX(), event.getY());
                        setViewMode(rotateMode ? 2 : 1);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (rotateMode) {
                            // The angle change is measured from the press point each time, not
                            // from the last move, and rotateBy applies it to the rotation saved at
                            // the last snap.
                            wheelView.rotateBy(calculateAngle(event.getX(), event.getY()) - startAngle);
                            if (isTap) {
                                float deltaX = event.getX() - downX;
                                float deltaY = event.getY() - downY;
                                // 100 is 10 squared, so moving more than 10 px from the press
                                // point turns the gesture from a tap into a drag.
                                if (deltaX * deltaX + deltaY * deltaY > 100) {
                                    isTap = false;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Presses that start in the center never clear isTap, so they use this
                        // angle test too. Angles run counterclockwise from the right: below 60
                        // degrees snaps with offset -1, 60 to 120 (the top) keeps the nearest
                        // item, above 120 snaps with offset +1.
                        if (isTap) {
                            float angle = WheelSelectView.this.calculateAngle(event.getX(), event.getY());
                            if (angle > 120) {
                                wheelView.snapToItem(1);
                            } else if (angle < 60) {
                                wheelView.snapToItem(-1);
                            } else {
                                wheelView.snapToItem(0);
                            }
                        } else {
                            wheelView.snapToItem(0);
                        }
                        isTap = true;
                        // Mode 3 is set only after snapToItem, so the snap still sees mode 1 after
                        // a center press and reports onWheelIdle, and mode 2 after a turn and
                        // reports onItemSelected.
                        WheelSelectView.this.setViewMode(3);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Angle in degrees around the center, 0 to the right and growing counterclockwise since screen
     * y is flipped. Example with center (100, 100): (50, 50) gives atan(50 / -50) = -45, plus 180
     * for the left half, so 135. A point straight above divides by zero, giving +Infinity and 90;
     * straight below gives 270.
     */
    private float calculateAngle(float x, float y) {
        float angle = (float) (Math.atan((centerY - y) / (x - centerX)) / Math.PI * 180);
        if (x >= centerX) {
            if (angle < 0) {
                angle += 360;
            }
        } else {
            angle += 180;
        }
        return angle;
    }

    /**
     * 是否在圆心半径以内的区域（true／false）
     */
    private boolean isInsideCenter(float x, float y) {
        float disSquare = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
        float radiusSquare = getWidth() / 4 * (getWidth() / 4);
        return disSquare <= radiusSquare;
    }

    private void setViewMode(int mode) {
        wheelView.setMode(mode);
        wheelView.invalidate();
    }

    public void setIcons(List<List<Integer>> icons) {
        wheelView.setIcons(icons);
    }

    public void setSelectListener(OnWheelSelectListener listener) {
        wheelView.setSelectListener(listener);
    }

    public void setTouchable(boolean touchable) {
        touchEnabled = touchable;
    }
}
