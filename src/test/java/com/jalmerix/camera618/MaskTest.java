/*
 * Robolectric tests of the composition masks: the wheel chooses one of six mask sets, and swipes
 * across the preview page through that set's overlays. A set is recognised by the class of the
 * pager's first child, so FIRST_PAGES must follow ViewPageAdapter's set numbering. setUp starts
 * MainActivity on set 1, and the helpers turn taps beside the wheel and drags over the preview
 * into Phone swipes.
 */
package com.jalmerix.camera618;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.jalmerix.camera618.ui.activity.MainActivity;
import com.jalmerix.camera618.ui.overlay.CenterLineView;
import com.jalmerix.camera618.ui.overlay.GoldenDiagonalView;
import com.jalmerix.camera618.ui.overlay.GoldenSectionGridView;
import com.jalmerix.camera618.ui.overlay.GoldenSpiralView;
import com.jalmerix.camera618.ui.overlay.RuleOfThirdsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaskTest {

    /** The first page's view of each mask set, 1 to 6. */
    private static final List<Class<?>> FIRST_PAGES = Arrays.asList(GoldenSpiralView.class, FrameLayout.class,
            RuleOfThirdsView.class, CenterLineView.class, GoldenSectionGridView.class, GoldenDiagonalView.class);

    private MainActivity main;
    private ViewPager pager;
    private View wheel;
    private View surface;

    @Before
    public void setUp() {
        Phone.cameras(true);
        main = Phone.camera();
        pager = main.findViewById(R.id.mask_vp);
        wheel = main.findViewById(R.id.select_view);
        surface = main.findViewById(R.id.surfaceView);
    }

    /** The mask set whose first page the pager shows, 0 for none. */
    static int maskSet(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.mask_vp);
        // indexOf gives -1 for an unlisted class, so the result is 0, the same as for an empty
        // pager; a FrameLayout child is at index 1 and gives set 2.
        return pager.getChildCount() == 0 ? 0 : FIRST_PAGES.indexOf(pager.getChildAt(0).getClass()) + 1;
    }

    /** A tap at the wheel's edge, on the left, drifting `drift` px down. */
    private void tapLeftOfWheel(float drift) {
        float y = wheel.getHeight() / 2f;
        // Down and up 8 px from the wheel's left edge at mid-height; with a nonzero drift the
        // finger moves that far down before it lifts.
        Phone.swipe(wheel, 8, y, 8, y + drift, 8, y + drift);
    }

    @Test
    public void turningTheWheelShowsTheChosenSetFromItsFirstPage() {
        assertEquals(1, maskSet(main));
        // A 250 px swipe to the left moves set 1 from page 0 to page 1.
        swipeBy(-250);
        assertEquals(1, pager.getCurrentItem());

        // A quarter turn against the clock, from the right edge to the top, snaps one icon on.
        float c = wheel.getWidth() / 2f;
        // Starts 8 px inside the right edge at mid-height, passes the diagonal and ends 8 px below
        // the top. The centre c is used for both axes, so this expects a square wheel.
        Phone.swipe(wheel, 2 * c - 8, c, c + 50, c - 50, c, 8, c, 8);
        assertEquals(2, maskSet(main));
        // Choosing a set starts again at page 0, although page 1 was showing before.
        assertEquals(0, pager.getCurrentItem());
        FrameLayout grid = (FrameLayout) pager.getChildAt(0);
        assertEquals(2, grid.getChildCount());

        // From set 2, each left-edge tap steps back one: 2 to 1, then 1 wraps round to 6.
        tapLeftOfWheel(0);
        assertEquals(1, maskSet(main));
        tapLeftOfWheel(0);
        assertEquals(6, maskSet(main));
        // Set 6 has four pages, counted by arrow-scrolling right.
        assertEquals(4, countPages());
    }

    @Test
    public void wheelIndexWrapsRoundToTheSixSets() {
        // A tap beside the wheel steps one icon, even where the finger drifts a little.
        tapLeftOfWheel(3);
        assertEquals(6, maskSet(main));
        // Left-edge taps count down from 6 to 1 and then wrap to 6.
        for (int set : new int[] {5, 4, 3, 2, 1, 6}) {
            tapLeftOfWheel(0);
            assertEquals(set, maskSet(main));
        }
        // A tap near the right edge steps the other way, from 6 to 1.
        Phone.swipe(wheel, wheel.getWidth() - 8, wheel.getHeight() / 2f, wheel.getWidth() - 8, wheel.getHeight() / 2f);
        assertEquals(1, maskSet(main));
    }

    @Test
    public void swipesPageThroughTheSetAndWrapAtBothEnds() {
        // Set 1 has four pages: three left swipes reach page 3, and a fourth wraps round to 0.
        // Right swipes then wrap back to 3 and move on to 2.
        for (int page : new int[] {1, 2, 3, 0}) {
            swipeBy(-250);
            assertEquals(page, pager.getCurrentItem());
        }
        for (int page : new int[] {3, 2}) {
            swipeBy(250);
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void shortSwipeOrSinglePageSetLeavesThePage() {
        // A 200 px swipe doesn't turn the page, while the 250 px swipes elsewhere do.
        swipeBy(-200);
        assertEquals(0, pager.getCurrentItem());

        // Two left taps go from 1 to 6 to 5, the set with a single page. Swipes both ways then
        // leave the very same view at page 0.
        tapLeftOfWheel(0);
        tapLeftOfWheel(0);
        assertEquals(5, maskSet(main));
        View page = pager.getChildAt(0);
        swipeBy(-250);
        swipeBy(250);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(page, pager.getChildAt(0));
    }

    /** A one-finger swipe across the preview, dx px to the right. */
    private void swipeBy(float dx) {
        // Starts 10 px from the side opposite the swipe's direction, so a leftward swipe has the
        // whole width to travel.
        float x = dx < 0 ? surface.getWidth() - 10 : 10;
        float y = surface.getHeight() / 2f;
        Phone.swipe(surface, x, y, x + dx, y, x + dx, y);
    }

    private int countPages() {
        // Counts the page already shown; each arrowScroll that succeeds moves one page right, and
        // the loop ends when one fails at the last page.
        int pages = 1;
        while (pager.arrowScroll(View.FOCUS_RIGHT)) {
            pages++;
        }
        return pages;
    }
}
