/*
 * Binds one bookstore list row per BookStoreListbean in a BaseAppAdapter list, which calls convert
 * with the row's holder, bean and position. convert loads the cover through ImageLoaderUtils with
 * the application's shared display options. It then sets the title, description, author, converted
 * score, type and reader count text, and hides the divider above the first row. Reader counts
 * longer than four characters are shortened into a decimal count of ten-thousands.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.BookStoreListbean;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookStoreListViewAdapter extends BaseAppAdapter<BookStoreListbean> {
    public BookStoreListViewAdapter(List<BookStoreListbean> datas, Context mContext, int itemLayoutID) {
        super(datas, mContext, itemLayoutID);
    }

    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void convert(BaseViewHolder holder, BookStoreListbean selectBean, final int position) {
        //setVisibility设置显示隐藏，
        if (position == 0) {
            holder.getView(R.id.listview_item_top_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.listview_item_top_line).setVisibility(View.VISIBLE);
        }

        ImageView imageview_first = (ImageView) holder.getView(R.id.image_sort_img);
        ImageLoaderUtils.loadImg(selectBean.getBook_img(),imageview_first, ReaderApplication.options);

        holder.setText(R.id.text_sort_name, selectBean.getBook_title() );
        holder.setText(R.id.text_desc, selectBean.getBook_desc() );

        holder.setText(R.id.text_sort_name2,selectBean.getBook_author());
        holder.setText(R.id.tv_score_num,StringUtils.TransScore(selectBean.getBook_score()+""));

        holder.setText(R.id.book_type, selectBean.getBook_type());

        String userReadNumber;
        // Example: "123456" drops its last three characters to give "123", gets a point before its
        // last digit to give "12.3", and becomes "12.3万". Values of four characters or fewer, or
        // empty ones, are shown as they are.
        if (!TextUtils.isEmpty(selectBean.getUserBook_num()) && selectBean.getUserBook_num().length()>4){
            userReadNumber =  selectBean.getUserBook_num().substring(0,selectBean.getUserBook_num().length()-3);
            StringBuilder s = new StringBuilder(userReadNumber);
            s.insert(userReadNumber.length()-1,".");
            userReadNumber = s + "万" ;
        }else {
            userReadNumber= selectBean.getUserBook_num();
        }

        holder.setText(R.id.read_number, userReadNumber);

    }

    /**
     * 根据手机的分辨率dp 转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
