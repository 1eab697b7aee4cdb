/*
 * Shows a looping strip of cover images in a ViewPager with a negative page margin, so
 * neighbouring cards overlap; each page is a rounded card holding one image. setImagesToBanner
 * stores the URL list and configures the pager, but it does not start auto-play. A caller must
 * call startPlay, after which the handler moves one page per message and queues the next one
 * itself. The adapter reports Integer.MAX_VALUE pages and maps every pager index to a list entry
 * with a modulo, so callers receive list indices. Taps on this view step one page left or right,
 * onPause drops the pending advance, and onDestroy stops auto-play for good.
 */
package com.book.reader.view.bannerView.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class AnimatBanner2 extends FrameLayout {


    /**
     * 控件
     */
    private ViewPager bannerPager;
    /**
     * Holds image paths that are appended to Constant.Base_IMG_URL; its size is the modulus for
     * every index mapping.
     */
    private List urls = new ArrayList<>();


    /**
     * 自定义属性
     */
    private int deplayedTime = 3000; //轮播间隔时间，默认三秒
    private boolean isAutoPlay = true; //自动轮播
    private boolean clickSwitchable = true; //点击可切换
    /**
     * Converted during field initialisation: at density 2.0, -20 × 2 + 0.5 = -39.5, and the int
     * cast truncates toward zero, giving -39px.
     */
    private int pageMargin = dip2px(-20); //ViewPager 每个Item的间距
    private float scalingRatio = (float) 0.7; //缩放比例

    /**
     * Set on ACTION_DOWN and cleared by ACTION_MOVE, so only a press released without movement
     * counts as a tap.
     */
    private boolean clickable = false; //是否可点击的
    /**
     * Stays -1 until the first ACTION_DOWN, then holds 0 for the left side or 1 for the right
     * side.
     */
    private int clickPosition = -1; //点击位置


    //自定义handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advances a single page and re-arms the handler for the next advance.
            if (msg.what == 1) {
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                // Clearing before re-sending keeps a single advance queued, even if startPlay
                // queued one as well.
                removeMessages(1);
                sendEmptyMessageDelayed(1, deplayedTime);
            }
        }
    };

    /**
     * <ul>
     * <li>description: 自定义监听banner切换事件
     * </ul>
     */
    OnBannerPageChangeListener onBannerPageChangeListener;

    /**
     * Set this before images are shown, because page selection and card clicks call the listener
     * directly.
     */
    public void setOnBannerPageChangeListener(OnBannerPageChangeListener onBannerPageChangeListener) {
        this.onBannerPageChangeListener = onBannerPageChangeListener;
    }


    public interface OnBannerPageChangeListener {
        void onPageSelected(int i);

        void onClick(int i);
    }


    /**
     * dip2px
     */
    public int dip2px(float dpValue) {
        // Positive values round to the nearest pixel; negative values end up truncated toward zero
        // after 0.5 is added.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public AnimatBanner2(Context context) {
        this(context, null);
    }

    public AnimatBanner2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatBanner2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载布局
        bannerPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.banner_view, this, true)
                .findViewById(R.id.viewpager);

    }


    /**
     * <ul>
     * <li>description: 设置缩放比例</li>
     * </ul>
     */
    public void setScalingRatio(float scalingRatio) {
        this.scalingRatio = scalingRatio;
    }


    /**
     * <ul>
     * <li>description: 开启轮播</li>
     * </ul>
     */
    public void startPlay() {
        // Nothing else in this class calls startPlay, so auto-play begins only when a caller
        // starts it after setImagesToBanner; it returns early with no images or after onDestroy.
        if (handler == null || !isAutoPlay || urls == null || urls.size() <= 0) return;
        // Restarts the countdown instead of adding a second queued message.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, deplayedTime);
    }

    /**
     * <ul>
     * <li>description: 暂停轮播</li>
     * </ul>
     */
    public void onPause() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * <ul>
     * <li>description: 销毁轮播</li>
     * </ul>
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(1);
            // With the field null, later startPlay and onPause calls do nothing.
            handler = null;
        }
    }

    /**
     * <ul>
     * <li>description: 设置图片地址</li>
     * </ul>
     */
    public void setImagesToBanner(List urls) {
        // Expects a non-empty list, because page creation and the listener take positions modulo
        // its size.
        this.urls = urls;
        bannerPager.setPageMargin(pageMargin);
        bannerPager.setPageTransformer(true, new ScaleInTransformer(getContext()));
        // Keeps up to three pages on each side of the current one alive.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(new BannerPagerAdapter());
        //根据adapter 长度乘100，是ViewPager可以不停的向右边滑动切换
        bannerPager.setCurrentItem(urls.size() * 100);
        bannerPager.setClipChildren(false);
        // Earlier listeners are cleared before a new one is added.
        bannerPager.clearOnPageChangeListeners();
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.e("lgh_banner", "i = " + i);
                LogUtils.e("lgh_banner", "urls.size() = " + urls.size());
                // For 6 images the pager starts at 600, which maps to index 0; page 605 maps to
                // index 5.
                i = i % urls.size();
                // A page change does not restart the countdown here, so a manual swipe does not
                // delay the next automatic advance.
                onBannerPageChangeListener.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }


    /**
     * <ul>
     * <li>description: 在使用了viewPager.onTouchEvent后，需要改变逻辑，需要手动实现viewpager的滑动事件逻辑
     * <li>一个ViewPager和它的子类的滑动 都是可以使用viewpager.onTouchEvent(event);</li>
     * </ul>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickable = true;
                // Compares the touch X with the pager's left offset in this layout: 1 if the touch
                // is to the right of it, 0 otherwise.
                if (event.getX() > bannerPager.getX()) { //获取相对于ViewPager 的点击位置
                    clickPosition = 1;
                } else {
                    clickPosition = 0;
                }
                Log.e("test", clickPosition + "");
                break;
            case MotionEvent.ACTION_MOVE:
                clickable = false;
                break;
            case MotionEvent.ACTION_UP:
                // clickPosition is -1 only before any press, so this only rejects an UP that has
                // no earlier DOWN.
                if (clickSwitchable && clickable && clickPosition != -1) {
                    if (clickPosition == 0) {
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() - 1);
                    } else {
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                    }
                }
                clickable = false;
                break;
        }
        // Every event is also passed to the pager so drags still scroll, and the pager's result is
        // returned.
        return bannerPager.onTouchEvent(event);
    }

    /**
     * <ul>
     * <li>description: banner适配器</li>
     * </ul>
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The card keeps a 60:80 shape scaled from screen width with integer math; a
            // 1080px-wide screen gives 64800/275 = 235 by 86400/275 = 314.
            int layoutX = ScreenUtils.getScreenWidth() * 60 / 275;
            int layoutY = ScreenUtils.getScreenWidth() * 80 / 275;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutX, layoutY);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The same params are applied to the pager container each time a page is built.
            container.setLayoutParams(layoutParams);

            CardView cardView = new CardView(getContext());
            // The radius is given in raw pixels, not converted through dip2px.
            cardView.setRadius(20);
            cardView.setLayoutParams(layoutParams);
            //图片
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //加载图片
            Glide.with(getContext())
                    .load(Constant.Base_IMG_URL + urls.get(position % urls.size()))
                    //设置渐变时长
                    .crossFade(1000)
                    .error(R.drawable.icon_book)
                    .into(imageView);
            cardView.addView(imageView);
            // The card has no img_bg child, so ScaleInTransformer only scales, fades and pivots
            // these pages.
            container.addView(cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at creation; for example, position 607 with 6
                    // images gives index 1.
                    int i = position % urls.size();
                    onBannerPageChangeListener.onClick(i);
                }
            });
            return cardView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The start index of size × 100 leaves 100 full cycles to the left.
            return Integer.MAX_VALUE; //无限轮播
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
