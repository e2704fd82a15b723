package com.velrivel.birdsounds;

import android.graphics.Canvas;

/** The strip's parallax: a thumbnail's picture is full size in the middle of the window and shrinks toward its sides. */
public class ParallaxStyles implements ScrollParallaxImageView.ParallaxStyle {

    @Override
    public void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y) {
        float windowWidth = view.getRootView().getWidth();
        float fromMiddle = Math.abs(x + view.getWidth() / 2f - windowWidth / 2) / windowWidth;
        float scale = 1 - Math.min(fromMiddle, 0.5f) * 0.6f;
        canvas.scale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
