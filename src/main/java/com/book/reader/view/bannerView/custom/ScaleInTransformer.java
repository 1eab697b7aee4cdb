/*
 * Scales, fades and re-pivots each banner page by its offset from the centred page. On pages that
 * carry an img_bg overlay, it also switches the overlay colour with a one-second fade. The pivot
 * moves only at whole-number offsets, and pages within a quarter page of the centre are raised.
 */
package com.book.reader.view.bannerView.custom;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.book.reader.R;
import com.book.reader.utils.LogUtils;
import com.book.reader.view.viewpager.VerticalBaseTransformer;

public class ScaleInTransformer extends VerticalBaseTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.65f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    private int spaceBetweenFirAndSecWith = 30;
    private int spaceBetweenFirAndSecWith2 = 40;
    private Context context;

    public ScaleInTransformer() {
    }

    /**
     * Colour lookups on pages with an img_bg child go through this context.
     */
    public ScaleInTransformer(Context context) {
        this.context = context;
    }

    @Override
    protected void onTransform(View view, float position) {
        // 缩小
        float scaleFactor = 1 - Math.abs(position) * 0.3f;
        // Scale and alpha both drop by 0.3 for each page of distance: an offset of 1 gives 0.7,
        // and 2 gives 0.4.
        float alpha = 1 - Math.abs(position) * 0.3f;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        LogUtils.i("scaleAlpha", position + " == scaleAlpha = " + alpha);
        view.setAlpha(alpha);
        if (position == -2f || position == -1f || position == 0f || position == 1f || position == 2f) {
            // At offset 0 the sign term is -1, so the pivot is at 0.875 of the width; offset 1
            // gives -0.375, and -1 gives 1.375. Between whole offsets the last pivot stays in
            // place.
            view.setPivotX(view.getWidth() * (1 - position - 0.75f * (position > 0 ? 1 : -1)) * 0.5f);
        }

        view.setPivotY(view.getHeight() / (float) 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Only the page within 0.25 of the centre gets elevation 1, so it draws above its
            // neighbours.
            view.setElevation(position > -0.25 && position < (float) 0.25 ? 1 : 0);
        }
        // Only pages with a child of id img_bg (AnimatBanner's overlay) are tinted.
        View imageView = view.findViewById(R.id.img_bg);
        if (imageView == null) {
            return;
        }
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(1000);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(1000);
        // Whole offsets of one and two pages on either side get a colour resource and fade in; the
        // centre and all fractional offsets fade out to transparent.
        if (position == -2f) {
            Log.e("onTransform", "position <= 3.0f ==>" + position);
            imageView.setBackgroundColor(context.getResources().getColor(R.color.color_60000000));
            imageView.setAnimation(alphaAnimation1);
            alphaAnimation1.start();
        } else if (position == -1f) {
            Log.e("onTransform", "position <= 3.0f ==>" + position);
            imageView.setBackgroundColor(context.getResources().getColor(R.color.color_70000000));
            imageView.setAnimation(alphaAnimation1);
            alphaAnimation1.start();
        } else if (position == 0) {
            view.setAlpha(1f);
            imageView.setAnimation(alphaAnimation2);
            alphaAnimation2.start();
            imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else if (position == 1f) {
            Log.e("onTransform", "position <= 3.0f ==>" + position);
            imageView.setAnimation(alphaAnimation1);
            alphaAnimation1.start();
            imageView.setBackgroundColor(context.getResources().getColor(R.color.color_60000000));
        } else if (position == 2f) {
            Log.e("onTransform", "position <= 3.0f ==>" + position);
            imageView.setAnimation(alphaAnimation1);
            alphaAnimation1.start();
            imageView.setBackgroundColor(context.getResources().getColor(R.color.color_70000000));
        } else {
            imageView.setAnimation(alphaAnimation2);
            alphaAnimation2.start();
            imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }
}
