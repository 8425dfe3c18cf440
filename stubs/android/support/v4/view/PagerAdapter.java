// Stand-in for the support library's PagerAdapter with the members the first commit calls, under
// the shrunk name a(...) for destroyItem; no served artifact holds that name.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Adds the page at position to container and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page that instantiateItem returned as object. */
    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
