/*
 * Builds a new list on every call, holding six two-element lists of drawable ids for the mask-set
 * wheel. A pair's position is what ties its icon to a mask set, so the order must follow the set
 * numbers that ViewPageAdapter switches on.
 */
package com.jalmerix.camera618.helper;

import com.jalmerix.camera618.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wheel's icons: pair i is [normal, selected] for mask set i + 1.
 */
public class GuideViews {

    public static List<List<Integer>> getGuideIconPairs() {
        List<List<Integer>> pairs = new ArrayList<>();
        // Reordering these lines changes which set each icon picks: the nine-grid icon at index 1
        // chooses set 2, which is the stacked thirds grid.
        pairs.add(Arrays.asList(R.drawable.wheel_golden_spiral, R.drawable.wheel_golden_spiral_selected));
        pairs.add(Arrays.asList(R.drawable.wheel_nine_grid, R.drawable.wheel_nine_grid_selected));
        pairs.add(Arrays.asList(R.drawable.wheel_thirds, R.drawable.wheel_thirds_selected));
        pairs.add(Arrays.asList(R.drawable.wheel_center_line, R.drawable.wheel_center_line_selected));
        pairs.add(Arrays.asList(R.drawable.wheel_golden_section, R.drawable.wheel_golden_section_selected));
        pairs.add(Arrays.asList(R.drawable.wheel_golden_triangle, R.drawable.wheel_golden_triangle_selected));
        return pairs;
    }
}
