package com.book.reader.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer base: subclasses place each page in onTransform (position 0 = current page,
 * -1 one page left/up, 1 one page right/down).
 */
public abstract class VerticalBaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }

    protected abstract void onTransform(View view, float position);
}
