package com.book.reader.view.bannerView.custom;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：ViewPager的切换动画基类。<br>
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5F;
    /**
     * The delegate may be set to null, in which case only pageTransform runs.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    /**
     * Apply a property transformation to the given <code>page</code>.
     * 根据ViewPager.PagerTransformer 源码，会将current View从0递减到-1,将next view 从1 递减到0
     * ，同时传入PagerTransformen的transformPage 方法
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    @TargetApi(11)
    @Override
    public void transformPage(View page, float position) {
        // The delegate runs first, so anything pageTransform sets overrides it.
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
