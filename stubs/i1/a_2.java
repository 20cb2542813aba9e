// Stand-in for androidx.viewpager's PagerAdapter under the shrunk name the app extends (i1.a_2).
// The app's subclass overrides none of its methods, so none is abstract here: the base answers
// an empty pager, and a subclass that shows pages overrides getCount and instantiateItem (adding
// its page view to the container) as with the real PagerAdapter.
package i1;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    /** Number of pages. */
    public int getCount() {
        return 0;
    }

    /** Creates the page at position, adds its view to container and returns its key. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem was not overridden");
    }

    /** Removes the page at position whose key is object. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /** Whether view is the page view of the key object. */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
