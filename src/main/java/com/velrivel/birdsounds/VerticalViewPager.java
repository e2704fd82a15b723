package com.velrivel.birdsounds;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A ViewPager turned vertical: a swipe up shows the next bird, a swipe down the previous one. */
public class VerticalViewPager extends ViewPager {
    private float downY;
    private float lastY;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before the switch and used only on ACTION_UP, where it is the whole drag since the
        // down point.
        float dragged = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                beginFakeDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical movement is scaled by width over height, so a full-height drag moves
                // the pages by one full width.
                fakeDragBy((ev.getY() - lastY) * getWidth() / getHeight());
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The drag is taken back and the swipe picks the page, so that a due ad comes first
                fakeDragBy((downY - lastY) * getWidth() / getHeight());
                endFakeDrag();
                // A drag within the touch slop counts as a tap and moves no page.
                if (Math.abs(dragged) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // A finger moving up gives a negative drag and shows the next bird.
                    swipe(dragged < 0 ? 1 : -1);
                }
                break;
        }
        // Every event is consumed, so the whole gesture stays with this pager.
        return true;
    }

    // When a page ad is due, the pager moves on by pageOffset once the ad is closed
    private void swipe(int direction) {
        MainActivity activity = (MainActivity) getContext();
        if (activity.isAdDue()) {
            // +1 for next, -1 for previous; it is kept in a static field because the move happens
            // only after the ad closes.
            MainActivity.pageOffset = direction;
            activity.showAdIfDue();
        } else {
            setCurrentItem(getCurrentItem() + direction, true);
        }
    }
}
