package com.velrivel.birdsounds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/** MainActivity launched as Android does, with what a person does to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Launched {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        // The host's part: how long each sound lasts
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Runs create, start and resume, and makes the window visible, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work posted to the main thread during launch, so tests start from a settled
        // screen.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name on the page in view. */
    String birdOnScreen() {
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // PageAnimator moves every other page by whole heights, so only the page in view has
            // no vertical translation.
            if (pager.getChildAt(i).getTranslationY() == 0) {
                return ((TextView) pager.getChildAt(i).findViewById(R.id.nameview)).getText().toString();
            }
        }
        // Null when no page is in view.
        return null;
    }

    void swipe(boolean up) {
        View pager = activity.findViewById(R.id.pager);
        float x = pager.getWidth() / 2f;
        // The 10 pixel margins keep both ends of the swipe inside the pager.
        float top = 10;
        float bottom = pager.getHeight() - 10;
        drag(pager, x, up ? bottom : top, x, up ? top : bottom);
    }

    /** A click on the view under viewId that shows the text (or has it as its description). */
    void tapText(int viewId, String text, int flags) {
        ArrayList<View> found = new ArrayList<View>();
        activity.findViewById(viewId).findViewsWithText(found, text, flags);
        // Clicks only the first match and throws if nothing matches.
        found.get(0).performClick();
    }

    /** A finger put on the view at (x1, y1), moved to (x2, y2) and lifted; a tap where both are the same. */
    void drag(View view, float x1, float y1, float x2, float y2) {
        int[] at = new int[2];
        // Events go to the activity, so the view-relative points are shifted to window
        // coordinates.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1);
        // A single move jumps straight to the end point.
        touch(down, MotionEvent.ACTION_MOVE, at[0] + x2, at[1] + y2);
        touch(down, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2);
        idle();
    }

    private void touch(long down, int action, float x, float y) {
        // The whole gesture shares the down time, as real events from one touch do.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
