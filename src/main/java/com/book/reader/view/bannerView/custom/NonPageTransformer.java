/*
 * A stateless transformer that sets each page's X scale to 0.999 whatever its position; INSTANCE
 * is the shared default used by BasePageTransformer.
 */
package com.book.reader.view.bannerView.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：几乎不做变换的PageTransformer。<br>
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
