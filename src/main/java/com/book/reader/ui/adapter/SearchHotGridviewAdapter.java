/*
 * Binds hot-search collection entries into grid cells, one cover image, title and status badge per
 * item. The overridden convert hook receives a holder and an item and fills them in. The cover
 * size is worked out from the screen width, so the grid scales with the device. The static dip2px
 * helper stands apart from convert and works the same way as the one in the search result adapter.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.base.Constant;
import com.book.reader.bean.HotSearch;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchHotGridviewAdapter extends BaseAppAdapter<HotSearch.DataBean.CollectionsBean> {
    public static DisplayImageOptions option;

    ImageLoader imageLoader;

    public SearchHotGridviewAdapter(List<HotSearch.DataBean.CollectionsBean> data, Context cxt, int layoutId) {
        super(data, cxt, layoutId);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(BaseViewHolder holder, HotSearch.DataBean.CollectionsBean item, int position) {
        ImageView img = holder.getView(R.id.image_sort_img);
        /**
         * 设置 图片的宽高
         */
        final int height = ScreenUtils.getScreenWidth() * 94 / 275;
        final int width = ScreenUtils.getScreenWidth() * 68 / 275;
        img.getLayoutParams().width = width;
        img.getLayoutParams().height = height;
        // The cover URL is the shared image base joined with the item's relative path. The image
        // cross-fades in over 1000 ms, and if the load fails the built-in book icon is shown
        // instead.
        Glide.with(mContext).load(Constant.Base_IMG_URL + item.getBook_img()).crossFade(1000).error(R.drawable.icon_book).into(img);
        holder.setText(R.id.text_sort_name, item.getBook_title());
        TextView book_status=  holder.getView(R.id.tv_status);
        // Only status 1 gets the ongoing label and first background. Any other value, including 0
        // or an unknown code, shows the completed label.
        if (item.getBook_status()==1)
        {
            book_status.setText("连载");
            book_status.setBackgroundResource(R.drawable.shape_book_status_bg_1);

        }else{
            book_status.setText("完结");
            book_status.setBackgroundResource(R.drawable.shape_book_status_bg_2);

        }
    }

    /**
     * Converts dp to pixels with the display density and adds 0.5 before truncating, which rounds
     * to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }

}
