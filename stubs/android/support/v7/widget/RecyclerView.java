// Stand-in for the support library's RecyclerView: an item view for each adapter position, laid out by the
// LayoutManager and scrolled by a drag; the item touch listeners see each touch first.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<OnItemTouchListener>();
    private LayoutManager layoutManager;
    private float lastX;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class LayoutManager {
        abstract void layoutChildren(RecyclerView parent);

        abstract void scrollBy(RecyclerView parent, float dx, float dy);

        abstract void scrollToPosition(RecyclerView parent, int position);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        // Makes and binds a view for every position at once, with viewType 0, and never recycles.
        // The library's RecyclerView makes only the views its LayoutManager shows.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(this, position);
    }

    /** -1 for none. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    public View findChildViewUnder(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutManager.layoutChildren(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // An intercepting listener only ends this event here; the library would also pass the rest
        // of the gesture to that listener's onTouchEvent.
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            layoutManager.scrollBy(this, lastX - e.getX(), lastY - e.getY());
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
