/*
 * Redraws an ImageView whenever anything scrolls in its window's view tree, and before each draw
 * lets a pluggable style transform the canvas from the view's position in the window. The scroll
 * listener is added on attach and removed on detach, so only an attached view is redrawn by
 * scrolls.
 */
package com.velrivel.birdsounds;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/** An ImageView whose picture its ParallaxStyle transforms by where the view stands, redrawn as its list scrolls. */
public class ScrollParallaxImageView extends ImageView implements ViewTreeObserver.OnScrollChangedListener {
    private final int[] location = new int[2];
    private ParallaxStyle parallaxStyle;

    public ScrollParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ParallaxStyle {
        void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y);
    }

    public void setParallaxStyles(ParallaxStyle style) {
        parallaxStyle = style;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parallaxStyle != null) {
            // The reused array receives the view's left and top in window pixels, passed to the
            // style as x and y.
            getLocationInWindow(location);
            parallaxStyle.transform(this, canvas, location[0], location[1]);
        }
        // Drawing after the transform makes the picture go through the changed canvas; with no
        // style set it draws untouched.
        super.onDraw(canvas);
    }
}
