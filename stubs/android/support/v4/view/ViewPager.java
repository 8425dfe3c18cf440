// Stand-in for the support library's ViewPager with the members the first commit calls, c(int)
// being its shrunk arrowScroll; no served artifact holds that name. It shows the adapter's current
// page, without swiping or scroll animation.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item, kept inside the adapter's pages; there is no smooth scroll. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        removePage();
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        showPage();
    }

    /** Steps one page toward View.FOCUS_LEFT or View.FOCUS_RIGHT; false when there is none. */
    public boolean c(int direction) {
        int item = currentItem + (direction == View.FOCUS_LEFT ? -1 : 1);
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return false;
        }
        setCurrentItem(item, true);
        return true;
    }

    private void removePage() {
        if (currentPage != null) {
            adapter.a(this, currentItem, currentPage);
            currentPage = null;
        }
    }

    private void showPage() {
        if (adapter != null && adapter.getCount() > 0) {
            currentPage = adapter.instantiateItem(this, currentItem);
        }
    }
}
