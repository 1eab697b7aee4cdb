/*
 * Shows a looping carousel of remote images in a horizontally oriented pager, where a tap to
 * either side of the pager moves one page back or forward. setImagesToBanner stores the url list,
 * configures the pager and its adapter, and jumps to a start position far into an effectively
 * endless page count. The adapter builds a rounded card for each position and maps the position to
 * a url with modulo, and page selections and card clicks reach OnBannerPageChangeListener as that
 * url index. That listener must be set before any page is selected or card clicked, since both
 * callbacks call it without a null check.
 */
package com.book.reader.view.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyBannerView extends FrameLayout {

    /**
     * The adapter reads this on every call, and each element is appended to the base image url as
     * a string.
     */
    private List urls = new ArrayList<>();
    private int pageMargin = dip2px(-20);
    /**
     * Any move clears this, so only a press and release without movement counts as a tap.
     */
    private boolean clickable = false;
    /**
     * Holds -1 before any press, 0 for a press left of the pager's x position, and 1 otherwise.
     */
    private int clickPosition = -1;
    private OrientedViewPager orientedViewPager;
    /**
     * Gates the tap-to-switch behaviour on release.
     */
    private boolean clickSwitchable = true;
    OnBannerPageChangeListener onBannerPageChangeListener;


    public MyBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, and the view with the viewpager id must be an
        // OrientedViewPager or the cast fails.
        orientedViewPager = (OrientedViewPager) LayoutInflater.from(getContext()).inflate(R.layout.layout_my_banner_view, this, true).findViewById(R.id.viewpager);
    }


    /**
     * dip转为PX
     */
    public int dip2px(float dipValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5 dip at
        // density 1.5 gives 7.5 + 0.5, which becomes 8. Negative values truncate toward zero, so
        // -20 dip at density 2.0 gives -39.5 and then -39.
        return (int) (dipValue * fontScale + 0.5f);
    }

    public void setOnBannerPageChangeListener(OnBannerPageChangeListener onBannerPageChangeListener) {
        this.onBannerPageChangeListener = onBannerPageChangeListener;
    }

    public MyBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MyBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickable = true;
                if (ev.getX() > orientedViewPager.getX()) {
                    clickPosition = 1;
                } else {
                    clickPosition = 0;
                }
                Log.e("test", "" + clickPosition);
                break;
            case MotionEvent.ACTION_UP:
                // A release switches pages only when it ends an unmoved press, stepping back for a
                // left-side press and forward otherwise.
                if (clickSwitchable && clickable && clickPosition != -1) {
                    if (clickPosition == 0) {
                        orientedViewPager.setCurrentItem(orientedViewPager.getCurrentItem() - 1);
                    } else {
                        orientedViewPager.setCurrentItem(orientedViewPager.getCurrentItem() + 1);
                    }
                }
                clickable = false;
                break;
            case MotionEvent.ACTION_MOVE:
                clickable = false;
                break;
        }
        // Every event, tap or not, is also handed to the pager so swipes still move it, and the
        // pager's result becomes this view's result.
        return orientedViewPager.onTouchEvent(ev);
    }

    /**
     * The list is kept by reference, and each call installs a new adapter.
     */
    public void setImagesToBanner(final List urls) {
        this.urls = urls;
        orientedViewPager.setOrientation(OrientedViewPager.Orientation.HORIZONTAL);
        orientedViewPager.setPageTransformer(true, new VerticalStackTransformer(getContext()));
        orientedViewPager.setOffscreenPageLimit(4);
        orientedViewPager.setAdapter(new BannerPagerAdapter());
        // Starting deep into the huge count leaves room to scroll backward. An empty list gives
        // the adapter no pages, so nothing is selected. With 5 urls the last call lands on
        // 502, which is url index 2.
        orientedViewPager.setCurrentItem(urls.size() * 100);
        orientedViewPager.setCurrentItem(urls.size() * 100 + 1);
        orientedViewPager.setCurrentItem(urls.size() * 100 + 2);
        orientedViewPager.setInternalPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.e("lgh_banner", "i = " + i);
                LogUtils.e("lgh_banner", "urls.size() = " + urls.size());
                // Maps the huge pager position back to a url; with 5 urls, position 503 gives
                // index 3.
                int index = i % urls.size();
                onBannerPageChangeListener.onPageSelected(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }


    class BannerPagerAdapter extends PagerAdapter {


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the card view that instantiateItem returns.
            return view == object;
        }

        @Override
        public int getCount() {
            // The page count is effectively unbounded to allow looping, or zero with no urls.
            // Positions map back to urls by modulo.
            return urls.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Card size scales with screen width, so on a 1100 px wide screen it is 272 by 376 px.
            int with = ScreenUtils.getScreenWidth() * 68 / 275;
            int height = ScreenUtils.getScreenWidth() * 94 / 275;
            RelativeLayout.LayoutParams layoutParamss = new RelativeLayout.LayoutParams(with, height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParamss.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParamss.setMargins(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
            // The same centered, fixed-size params are set on the container and, further down, on
            // the card.
            container.setLayoutParams(layoutParamss);


            CardView cardView = new CardView(getContext());
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(layoutParams);
            View imgBg = new View(getContext());
            imgBg.setId(R.id.img_bg);
            imgBg.setLayoutParams(layoutParams);
            // This transparent view sits above the image and carries the img_bg id.
            imgBg.setBackgroundColor(getResources().getColor(R.color.transparent));
            cardView.setRadius(dip2px(10));
            cardView.setLayoutParams(layoutParamss);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image cross-fades in over 1000 ms and falls back to the icon_book drawable if
            // loading fails.
            Glide.with(getContext()).load(Constant.Base_IMG_URL + urls.get(position % urls.size())).crossFade(1000).error(R.drawable.icon_book).into(imageView);

            relativeLayout.addView(imageView);
            relativeLayout.addView(imgBg);
            cardView.addView(relativeLayout);
            container.addView(cardView);

            cardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the captured pager position, reduced to a url index the same way
                    // as in onPageSelected.
                    int index = position % urls.size();
                    onBannerPageChangeListener.onClick(index);
                }
            });
            return cardView;
        }
    }

    public interface OnBannerPageChangeListener {
        void onPageSelected(int i);

        void onClick(int i);
    }

}
