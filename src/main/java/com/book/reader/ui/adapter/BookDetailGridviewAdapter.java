/*
 * Adapts a list of books to a grid view, giving each cell a cover image sized from the screen
 * width and the book title. It also offers dip2px for converting density-independent pixels to
 * pixels.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.base.Constant;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookDetailGridviewAdapter extends BaseAppAdapter<ThreeClassifyBean.DataBean> {

    public static DisplayImageOptions option;           //封面的options
    ImageLoader imageLoader = ImageLoader.getInstance();

    public BookDetailGridviewAdapter(List<ThreeClassifyBean.DataBean> list, Context mContext, int mLayoutId) {
        super(list, mContext, mLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, ThreeClassifyBean.DataBean item, int position) {
        ImageView image_bookcover = (ImageView) holder.getView(R.id.image_sort_img);
        // Slightly narrower than the covers in BookClassifyAdapter2: on a 1080 px screen,
        // 1080*68/275 = 267 wide and 1080*94/275 = 369 high.
        int imgWidth = ScreenUtils.getScreenWidth() * 68 / 275;
        int imgHeight = ScreenUtils.getScreenWidth() * 94 / 275;
        image_bookcover.getLayoutParams().width = imgWidth;
        image_bookcover.getLayoutParams().height = imgHeight;
        // Glide fades the cover in over 1000 ms and falls back to icon_book when the load fails.
        Glide.with(mContext)
                .load(Constant.Base_IMG_URL + item.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(image_bookcover);
        holder.setText(R.id.text_sort_name, item.getBook_title());
    }

    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15 dp at
        // density 1.5 is 22.5, plus 0.5 gives 23, where a plain cast would give 22.
        return (int) (dpValue * scale + 0.5f);

    }

}
