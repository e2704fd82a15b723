// Stand-in for the support library's ViewPager: holds the current page and its neighbours from the adapter,
// places them through the PageTransformer (side by side without one) and tells the listener of each page change.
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

        /** Page selected. */
        void a(int position);

        /** Scroll state changed. */
        void b(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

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

    public void setCurrentItem(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item != current) {
            current = item;
            populate();
            if (listener != null) {
                listener.a(item);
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
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        transformPages(0);
    }

    /** Places each page by where it stands from the current one, less the part of a page scrolled so far. */
    protected void transformPages(float scrolled) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            for (int j = 0; j < pages.size(); j++) {
                if (adapter.isViewFromObject(page, pages.valueAt(j))) {
                    float position = pages.keyAt(j) - current - scrolled;
                    if (transformer != null) {
                        transformer.transformPage(page, position);
                    } else {
                        page.setTranslationX(position * page.getWidth());
                    }
                }
            }
        }
    }
}
