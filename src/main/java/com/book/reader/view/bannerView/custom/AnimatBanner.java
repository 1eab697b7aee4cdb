/*
 * Shows a looping carousel of remote cover images in a ViewPager inflated from banner_view. Each
 * page is a rounded card that holds the image under a transparent overlay, which
 * ScaleInTransformer tints. setImagesToBanner stores the URL list, installs the adapter,
 * transformer and page listener, and starts auto-play. From then on the handler moves one page
 * forward per message, and each page selection queues the next message through startPlay. The
 * adapter reports Integer.MAX_VALUE pages and maps every pager index back to a list entry with a
 * modulo, so callers receive list indices. Taps on this view step one page left or right, and
 * onDestroy switches off auto-play for good.
 */
package com.book.reader.view.bannerView.custom;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AnimatBanner extends FrameLayout {


    /**
     * 控件
     */
    private ViewPager bannerPager;
    /**
     * Holds image paths, not full URLs: each entry is appended to Constant.Base_IMG_URL when its
     * page is built, and the list size is the modulus that maps pager indices to entries.
     */
    private List urls = new ArrayList<>();


    /**
     * 自定义属性
     */
    private int deplayedTime = 3000; //轮播间隔时间，默认三秒
    private boolean isAutoPlay = true; //自动轮播
    private boolean clickSwitchable = true; //点击可切换
    /**
     * These fields are initialised after the FrameLayout constructor has run, so getContext works
     * here; at density 2.0, 100dp becomes 200px and 150dp becomes 300px.
     */
    private int imgWidth = dip2px(100); //图片宽度
    private int imgHeight = dip2px(150); //图片高度
    private int pageMargin = dip2px(0); //ViewPager 每个Item的间距
    private float scalingRatio = (float) 0.65; //缩放比例

    /**
     * Set on ACTION_DOWN and cleared by any ACTION_MOVE, so only a press released without movement
     * counts as a tap.
     */
    private boolean clickable = false; //是否可点击的
    /**
     * Stays -1 until the first ACTION_DOWN; after that it is 0 for the left side or 1 for the
     * right side, and it is never reset to -1.
     */
    private int clickPosition = -1; //点击位置


    //自定义handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only auto-play message and is not re-sent here; the next one is
            // queued by startPlay, which onPageSelected calls after this page change.
            if (msg.what == 1) {
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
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


    /**
     * Both methods receive an index into the URL list, already reduced modulo its size, not the
     * raw pager position.
     */
    public interface OnBannerPageChangeListener {
        void onPageSelected(int i);

        void onClick(int i);
    }


    /**
     * dip2px
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public AnimatBanner(Context context) {
        this(context, null);
    }

    public AnimatBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflates banner_view into this layout and keeps its viewpager child; every other method
        // depends on bannerPager being set here.
        super(context, attrs, defStyleAttr);
        //加载布局
        bannerPager = (ViewPager) LayoutInflater.from(getContext()).inflate(R.layout.banner_view, this, true)
                .findViewById(R.id.viewpager);

    }

    /**
     * <ul>
     * <li>description: 设置为自动播放</li>
     * </ul>
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * <ul>
     * <li>description: 设置图片大小</li>
     * </ul>
     */
    public void setImgSize(int imgWidth, int imgHeight) {
        // Takes dp and stores px; only pages created after this call use the new size, since
        // instantiateItem reads these fields.
        this.imgWidth = dip2px(imgWidth);
        this.imgHeight = dip2px(imgHeight);
    }

    /**
     * <ul>
     * <li>description: 设置间距</li>
     * </ul>
     */
    public void setPageMargin(int margin) {
        this.pageMargin = dip2px(margin);
    }

    /**
     * <ul>
     * <li>description: 设置点击可切换</li>
     * </ul>
     */
    public void setClickSwitchable(boolean clickSwitchable) {
        this.clickSwitchable = clickSwitchable;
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
        // Returns without scheduling once onDestroy has cleared the handler, when auto-play is
        // off, or when there are no images.
        if (handler == null || !isAutoPlay || urls == null || urls.size() <= 0) return;
        // Removing the pending message first keeps at most one advance queued, so repeated calls
        // restart the countdown instead of stacking page moves.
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
        // Expects a non-empty list, because page creation and the page listener both take
        // positions modulo its size.
        this.urls = urls;
        // A new adapter is installed on each call, so all pages are rebuilt from the new list.
        bannerPager.setAdapter(new BannerPagerAdapter());
        bannerPager.setPageTransformer(true, new ScaleInTransformer(getContext()));
        // Keeps up to five pages on each side of the current one alive, so neighbouring cards are
        // not recreated while they stay near the centre.
        bannerPager.setOffscreenPageLimit(5);
        //根据adapter 长度乘100，是ViewPager可以不停的向右边滑动切换
        bannerPager.setCurrentItem(urls.size() * 100);
        // Lets cards draw outside the pager's own bounds.
        bannerPager.setClipChildren(false);
        // Earlier listeners are cleared first, so calling this again keeps only one.
        bannerPager.clearOnPageChangeListeners();
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                //动态开启轮播，防止间隔后自动滑动
                startPlay();
                // For 4 images the pager starts at 400, and 400 % 4 = 0 shows the first image;
                // page 403 maps to index 3.
                i = i % urls.size();
                onBannerPageChangeListener.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Queues the first advance; each later one is queued by onPageSelected after the page
        // moves.
        startPlay();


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
                // Compares the touch X with the pager's left offset inside this layout: a touch
                // right of that offset sets 1, otherwise 0.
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
                // clickPosition is -1 only before any press, so this check only stops an UP that
                // has no earlier DOWN.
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
        // Every event, including a handled tap, is also passed to the pager so drags still scroll,
        // and the pager's return value becomes this view's result.
        return bannerPager.onTouchEvent(event);
    }

    /**
     * <ul>
     * <li>description: banner适配器</li>
     * </ul>
     */
    class BannerPagerAdapter extends PagerAdapter {


        @SuppressLint("NewApi")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // params sizes the card to the configured image size and centres it with 10dp above
            // and below; layoutParams makes the inner layout, overlay and image fill the card.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(dip2px(0), dip2px(10), dip2px(0), dip2px(10));
            // The card-size params are also applied to the pager container itself each time a page
            // is built.
            container.setLayoutParams(params);
            CardView cardView = new CardView(getContext());
            cardView.setRadius(dip2px(10));
            cardView.setElevation(dip2px(5));
            cardView.setLayoutParams(params);
            final RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(layoutParams);


            //覆盖透明背景
            final View view = new View(getContext());
            view.setId(R.id.img_bg);
            view.setLayoutParams(layoutParams);
            // The overlay starts transparent; ScaleInTransformer finds it by the img_bg id and
            // changes its colour as the page moves.
            view.setBackgroundColor(getResources().getColor(R.color.transparent));


            //图片
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //加载图片
            Glide.with(getContext())
                    .load(Constant.Base_IMG_URL + urls.get(position % urls.size()))
                    //设置渐变时长
                    .crossFade(1000)
                    .error(R.drawable.icon_book)
                    .into(imageView);

            relativeLayout.addView(imageView);
            // Added after the image so the overlay is drawn above it.
            relativeLayout.addView(view);
            cardView.addView(relativeLayout);
            container.addView(cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the page was built; for example, position
                    // 502 with 5 images gives index 2.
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
            // The start index of size × 100 leaves 100 full cycles of swiping to the left, and
            // swiping right can go on almost without end.
            return Integer.MAX_VALUE; //无限轮播
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
