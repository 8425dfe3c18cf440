/*
 * Robolectric tests of the help screens: the guide that only the first start opens, its three
 * tips, and the tips screen behind the question button. The tests start MainActivity through
 * Phone. Where it asks for another activity, they read the intent recorded by the shadow
 * application and start that activity with Phone.follow.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalmerix.camera618.ui.activity.MainActivity;
import com.jalmerix.camera618.ui.activity.UserGuideActivity;
import com.jalmerix.camera618.ui.activity.UserTipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private ShadowApplication app;

    @Before
    public void setUp() {
        Phone.cameras(true);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onlyTheFirstStartEverOpensTheGuide() {
        Phone.camera();
        // The first start records an intent for the guide; a second MainActivity in the same test
        // records none, so the fact that the guide has been shown outlives the activity.
        Intent guide = app.getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        Phone.camera();
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void guideShowsThreeTipsInTurnThenCloses() throws Exception {
        Phone.camera();
        Activity guide = Phone.follow(app.getNextStartedActivity());
        View[] tips = {guide.findViewById(R.id.view_tip_1), guide.findViewById(R.id.view_tip_2), guide.findViewById(R.id.view_tip_3)};
        View root = guide.findViewById(R.id.root_view);
        View wheel = guide.findViewById(R.id.select_view);
        View wheelView = guide.findViewById(R.id.wheel_view);
        // The wheel's icons field, read by reflection, holds six entries, one for each mask set.
        List<?> icons = ReflectionHelpers.getField(wheelView, "icons");
        assertEquals(6, icons.size());

        // Each pass checks that only the current tip is visible and the guide is still open, then
        // advances; the third advance finishes the guide.
        for (int shown = 0; shown < 3; shown++) {
            for (int tip = 0; tip < 3; tip++) {
                assertEquals(tip == shown ? View.VISIBLE : View.GONE, tips[tip].getVisibility());
            }
            assertFalse(guide.isFinishing());
            if (shown == 0) {
                // A turn of the wheel does not turn it: it counts as a tap on the screen.
                float x = wheel.getX() + wheel.getWidth() / 2f;
                float y = wheel.getY() + wheel.getHeight() / 2f;
                // Goes down 72 px right of the wheel's centre and moves to 72 px above it, a
                // quarter turn that on the main screen would move the wheel.
                Phone.swipe(root, x + 72, y, x, y - 72, x, y - 72);
                assertEquals(0f, wheelView.getRotation(), 0f);
            } else {
                Phone.tap(root);
            }
        }
        assertTrue(guide.isFinishing());
    }

    @Test
    public void questionOpensTipsThatPageOnEachTapAndCloseAfterTheLast() throws Exception {
        MainActivity main = Phone.camera();
        // Drops the guide intent of the first start, so the next recorded intent is the one the
        // question button sends.
        app.clearNextStartedActivities();
        Phone.tap(main.findViewById(R.id.img_questioin));
        Activity tips = Phone.follow(app.getNextStartedActivity());
        assertTrue(tips instanceof UserTipActivity);

        ViewPager pager = tips.findViewById(R.id.tip_vp);
        // Six pages: each tap on the current page's image moves the pager on, and the tap on the
        // sixth closes the screen.
        for (int page = 0; page < 6; page++) {
            assertEquals(page, pager.getCurrentItem());
            ImageView image = pager.getChildAt(0).findViewById(R.id.image_background);
            // Each tip image is decoded at a height of 640 px.
            assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
            assertFalse(tips.isFinishing());
            Phone.tap(image);
        }
        assertTrue(tips.isFinishing());
    }
}
