package com.book.reader.view.viewpager;

import android.content.Context;
import android.view.View;

/**
 * Stacked cards: the current page slides away normally while the following pages wait stacked
 * behind it, each a little smaller and shifted; pages beyond three are hidden. Use with reversed
 * drawing order (setPageTransformer(true, ...)) so the current page is on top.
 */
public class VerticalStackTransformer extends VerticalBaseTransformer {

    private final int spaceBetween;

    public VerticalStackTransformer(Context context) {
        spaceBetween = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onTransform(View page, float position) {
        if (position <= 0f) {
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
        } else {
            float scale = (page.getWidth() - 2 * spaceBetween * position) / Math.max(1, page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-page.getWidth() * position + spaceBetween * position);
            page.setAlpha(position > 3f ? 0f : 1f);
        }
    }
}
