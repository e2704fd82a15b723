// Stand-in for the support library's ViewPager: holds the current page and its neighbours from the adapter,
// lays them out side by side, scrolled to the current one, hands them to the PageTransformer
// and tells the listener of each page change.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private PageTransformer transformer;
    private OnPageChangeListener listener;
    private final SparseArray<Object> pages = new SparseArray<Object>();
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    /**
     * reverseDrawingOrder is ignored, where the library's ViewPager reverses the pages' drawing
     * order when it is true.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page changes at once, where the library animates the scroll
     * when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item != current) {
            current = item;
            populate();
            if (listener != null) {
                listener.onPageSelected(item);
            }
        }
    }

    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (Math.abs(pages.keyAt(i) - current) > 1) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(current + 1, adapter.getCount() - 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChildren(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int left = positionOf(page) * width;
            page.layout(left, 0, left + width, b - t);
        }
        scrollTo(current * width, 0);
        pageScrolled();
    }

    /**
     * Always true here; the library returns false while the user is already dragging.
     */
    public boolean beginFakeDrag() {
        return true;
    }

    /** Scrolls the pages as a finger moved xOffset pixels to the right would. */
    public void fakeDragBy(float xOffset) {
        // Unlike the library's fakeDragBy, the scroll is not held between the first and last
        // pages.
        scrollTo(getScrollX() - (int) xOffset, 0);
        pageScrolled();
    }

    /** Settles on the page that the drag left nearest. */
    public void endFakeDrag() {
        setCurrentItem(Math.round(getScrollX() / (float) getWidth()));
        requestLayout();
    }

    private int positionOf(View page) {
        for (int j = 0; j < pages.size(); j++) {
            if (adapter.isViewFromObject(page, pages.valueAt(j))) {
                return pages.keyAt(j);
            }
        }
        return current;
    }

    /** Hands each page to the PageTransformer with how many pages it stands right of the view. */
    private void pageScrolled() {
        if (transformer != null && getWidth() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                transformer.transformPage(page, (page.getLeft() - getScrollX()) / (float) getWidth());
            }
        }
    }
}
