package com.velrivel.birdsounds;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Lays the pager's pages out vertically: a page stands its position's heights below the current one, not beside it. */
public class PageAnimator implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Cancels the side-by-side offset, so position 1 sits one page height below rather than
        // one width right.
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}
