/*
 * Supplies a ViewPager with the composition overlay pages of one mask set. reload builds every
 * view of the chosen set into the pages list, and the PagerAdapter callbacks then hand out those
 * same instances: instantiateItem attaches one to the pager, destroyItem detaches it and
 * isViewFromObject matches it by identity. Nothing here tells the pager that the data changed, so
 * a caller that reloads an adapter already in use must do that itself, for example with
 * notifyDataSetChanged.
 */
package com.jalmerix.camera618.ui.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalmerix.camera618.ui.overlay.CenterLineView;
import com.jalmerix.camera618.ui.overlay.GoldenDiagonalView;
import com.jalmerix.camera618.ui.overlay.GoldenSectionGridView;
import com.jalmerix.camera618.ui.overlay.GoldenSpiralView;
import com.jalmerix.camera618.ui.overlay.RuleOfThirdsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay pages of one composition mask set, numbered 1 to 6 as on the wheel.
 */
public class ViewPageAdapter extends PagerAdapter {

    /**
     * Views are made once per reload rather than per instantiateItem, so a page keeps its state
     * while the pager detaches and reattaches it.
     */
    private final List<View> pages = new ArrayList<>();

    public ViewPageAdapter(Context context, int maskSet) {
        reload(context, maskSet);
    }

    /** Replaces the pages with those of another mask set; other numbers give no pages. */
    public void reload(Context context, int maskSet) {
        // Clearing first means an unknown set number leaves the adapter empty, and getCount then
        // returns 0.
        pages.clear();
        switch (maskSet) {
            case 1:
                // One page per mode from 1 to 4, so set 1 pages through four spiral views.
                for (int mode = 1; mode <= 4; mode++) {
                    pages.add(new GoldenSpiralView(context, mode));
                }
                break;
            case 2:
                // Set 2 is one page that stacks both RuleOfThirdsView modes in a single
                // FrameLayout, while set 3 shows the same two modes as separate pages.
                FrameLayout grid = new FrameLayout(context);
                grid.addView(new RuleOfThirdsView(context, 1));
                grid.addView(new RuleOfThirdsView(context, 2));
                pages.add(grid);
                break;
            case 3:
                pages.add(new RuleOfThirdsView(context, 1));
                pages.add(new RuleOfThirdsView(context, 2));
                break;
            case 4:
                pages.add(new CenterLineView(context, 1));
                pages.add(new CenterLineView(context, 2));
                break;
            case 5:
                // A single page, so a swipe has nowhere to go in this set.
                pages.add(new GoldenSectionGridView(context));
                break;
            case 6:
                for (int mode = 1; mode <= 4; mode++) {
                    pages.add(new GoldenDiagonalView(context, mode));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Hands out the stored view itself; it must have no parent at this point, since addView
        // throws for a view that already has one, and destroyItem is what removes it.
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the views themselves, so identity is the whole test.
        return view == object;
    }
}
