/*
 * Drives a freshly launched MainActivity with swipes on the pager, drags and taps on the thumbnail
 * strip, and enough swipes to bring up the ad. It then reads the page at translationY zero, the
 * activity's counters and the text last spoken.
 */
package com.velrivel.birdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The vertical pager, the strip of thumbnails and the ad before a swipe. */
public class BrowseTest extends Launched {

    @Test
    public void swipeUpShowsTheNextBirdAndDownThePreviousOne() {
        // Dragging from near the bottom to near the top gives a negative dragged in
        // VerticalViewPager, so the pager moves one bird on, from index 0 to 1.
        swipe(true);
        assertEquals(1, activity.currentIndex);
        assertEquals("Blackcap", birdOnScreen());
        ViewGroup pager = activity.findViewById(R.id.pager);
        // PageAnimator's translationX of -position*width cancels the side-by-side layout. For
        // width 480 and current 1, the page at position 2 lies at left 960 and gets position
        // (960-480)/480 = 1, and 960 - 480 equals scrollX 480.
        for (int i = 0; i < pager.getChildCount(); i++) { // one above another, none beside
            assertEquals(pager.getScrollX(), pager.getChildAt(i).getLeft() + pager.getChildAt(i).getTranslationX(), 0);
        }
        assertEquals("Blackcap", shadowOf(activity.tts).getLastSpokenText());
        swipe(false);
        // At the first bird this second downward swipe has nowhere to go, so only the first two
        // swipes count as page changes.
        swipe(false);
        assertEquals(0, activity.currentIndex);
        assertEquals("Blackbird", birdOnScreen());
        assertEquals(2, activity.pageChangeCount);
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void aTapOnAThumbnailOfTheDraggedStripShowsThatBird() {
        RecyclerView strip = activity.findViewById(R.id.rv_horizontal_scale);
        drag(strip, 300, 40, 60, 40);
        assertEquals(240, strip.getScrollX());
        drag(strip, 50, 40, 50, 40);
        assertEquals(3, activity.currentIndex);
        assertEquals("Canary", birdOnScreen());
        assertEquals("Canary", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailGrowsAsTheStripBringsItToTheMiddle() {
        RecyclerView strip = activity.findViewById(R.id.rv_horizontal_scale);
        View thumbnail = strip.getChildAt(3);
        float atTheSide = drawnScale(thumbnail);
        drag(strip, 300, 40, 180, 40);
        // ParallaxStyles scales by 1 - 0.6 * min(distance from the window's middle / window width,
        // 0.5). Here 0.775 means the thumbnail's centre started 0.375 of the window width off the
        // middle, and after the 120 px drag it sits in the middle.
        assertEquals(0.775f, atTheSide, 0.001f);
        assertEquals(1f, drawnScale(thumbnail), 0.001f);
    }

    private static float drawnScale(View view) {
        final float[] scale = {1};
        view.draw(new Canvas() {
            @Override
            public void scale(float sx, float sy) {
                scale[0] = sx;
            }
        });
        return scale[0];
    }

    @Test
    public void afterAdThresholdPagesASwipeShowsTheAdAndThePagerMovesOnWhenItCloses() {
        for (int i = 0; i < activity.adThreshold; i++) {
            swipe(true);
        }
        swipe(true);
        assertEquals(1, MainActivity.pageOffset);
        assertEquals(0, activity.pageChangeCount); // reset by the ad, after its close moved the pager
        assertEquals(8, activity.currentIndex);
        assertEquals("Cuckoo", birdOnScreen());
        RecyclerView strip = activity.findViewById(R.id.rv_horizontal_scale);
        assertEquals(strip.getChildAt(8).getRight() - strip.getWidth(), strip.getScrollX());
    }
}
