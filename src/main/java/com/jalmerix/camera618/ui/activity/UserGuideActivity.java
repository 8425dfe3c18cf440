/*
 * Guide screen that shows three tip views in turn over a wheel of guide icons, moving to the next
 * tip on each tap anywhere on the root view and closing after the last. The wheel is only shown,
 * never driven by touch here.
 */
package com.jalmerix.camera618.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.AnalyticsAgent;
import com.jalmerix.camera618.R;
import com.jalmerix.camera618.helper.GuideViews;
import com.jalmerix.camera618.ui.component.WheelSelectView;

public class UserGuideActivity extends Activity {

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.select_view)
    WheelSelectView wheelSelectView;

    @BindView(R.id.view_tip_1)
    View tip1;
    @BindView(R.id.view_tip_2)
    View tip2;
    @BindView(R.id.view_tip_3)
    View tip3;

    /**
     * Counts taps on the root view; showNextTip increments before its switch, so the first tap
     * shows tip 2, the second tip 3, and the third reaches the default branch and finishes.
     */
    private int tipIndex = 0;


    private void showNextTip() {
        tipIndex++;
        switch (tipIndex) {
            case 1:
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.VISIBLE);
                tip3.setVisibility(View.GONE);
                break;
            case 2:
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.GONE);
                tip3.setVisibility(View.VISIBLE);
                break;
            default:
                UserGuideActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide_activity);
        ButterKnife.bind(this);

        tipIndex = 0;

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextTip();
            }
        });

        wheelSelectView.setIcons(GuideViews.getGuideIconPairs());

        // With touch off, the wheel's control view ignores every event, so it neither turns nor
        // reports selections while the tips are shown.
        wheelSelectView.setTouchable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
