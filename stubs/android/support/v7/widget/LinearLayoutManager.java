// Stand-in for the support library's LinearLayoutManager: lays the items in one row or column and scrolls along it.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // This stub ignores reverseLayout and always lays items from the start, unlike the support
        // library's LinearLayoutManager, which reverses them when it is true.
        this.orientation = orientation;
    }

    @Override
    void layoutChildren(RecyclerView parent) {
        int at = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                child.layout(at, 0, at + child.getMeasuredWidth(), child.getMeasuredHeight());
                at += child.getMeasuredWidth();
            } else {
                child.layout(0, at, child.getMeasuredWidth(), at + child.getMeasuredHeight());
                at += child.getMeasuredHeight();
            }
        }
    }

    @Override
    void scrollBy(RecyclerView parent, float dx, float dy) {
        scrollTo(parent, (int) (orientation == HORIZONTAL ? parent.getScrollX() + dx : parent.getScrollY() + dy));
    }

    /** Scrolls the least that shows the whole item. */
    @Override
    void scrollToPosition(RecyclerView parent, int position) {
        View child = parent.getChildAt(position);
        int scrolled = orientation == HORIZONTAL ? parent.getScrollX() : parent.getScrollY();
        int start = orientation == HORIZONTAL ? child.getLeft() : child.getTop();
        int end = orientation == HORIZONTAL ? child.getRight() - parent.getWidth() : child.getBottom() - parent.getHeight();
        scrollTo(parent, Math.max(end, Math.min(start, scrolled)));
    }

    private void scrollTo(RecyclerView parent, int offset) {
        View last = parent.getChildAt(parent.getChildCount() - 1);
        int end = orientation == HORIZONTAL ? last.getRight() - parent.getWidth() : last.getBottom() - parent.getHeight();
        offset = Math.max(0, Math.min(offset, end));
        parent.scrollTo(orientation == HORIZONTAL ? offset : 0, orientation == HORIZONTAL ? 0 : offset);
    }
}
