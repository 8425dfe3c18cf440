/*
 * Tip screen that pages through the adapter's images, advancing one page per image tap and
 * finishing when the last page is tapped.
 */
package com.jalmerix.camera618.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmerix.camera618.R;
import com.jalmerix.camera618.ui.component.ImagePagerAdapter;

public class UserTipActivity extends BaseActivity {

    @BindView(R.id.tip_vp)
    ViewPager tipVp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tip_activity);
        ButterKnife.bind(this);

        final ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        tipVp.setAdapter(adapter);
        adapter.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClicked() {
                // Last page test: with six images, a tap while the current item is 5 gives 6 == 5
                // + 1 and finishes; on earlier pages arrowScroll moves one page to the right.
                if (adapter.getCount() == tipVp.getCurrentItem() + 1) {
                    UserTipActivity.this.finish();
                } else {
                    tipVp.arrowScroll(View.FOCUS_RIGHT);
                }
            }
        });
    }
}
