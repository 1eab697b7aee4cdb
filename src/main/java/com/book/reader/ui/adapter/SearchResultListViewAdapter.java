/*
 * Fills search-result list rows with a cover, title, description, author and type. The overridden
 * convert hook reads each field from the item through the holder. It also turns the item's reader
 * count and retention value into display strings. dip2px matches the helper in the hot-search
 * adapter.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.base.Constant;
import com.book.reader.bean.SearchResust;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchResultListViewAdapter extends BaseAppAdapter<SearchResust.ListBean> {

    ImageLoader imageLoader;

    public SearchResultListViewAdapter(List<SearchResust.ListBean> data, Context cxt, int layoutId) {
        super(data, cxt, layoutId);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResust.ListBean item, int position) {
        ImageView img = holder.getView(R.id.image_sort_img);
        // The cover URL is the shared image base plus the item's relative path, with a 1000 ms
        // cross-fade.
        Glide.with(mContext).load(Constant.Base_IMG_URL +item.getBook_img()).crossFade(1000).into(img);
        holder.setText(R.id.text_sort_name, item.getBook_title());
        holder.setText(R.id.text_desc, item.getBook_desc());
        holder.setText(R.id.text_sort_name2, item.getBook_author());
        holder.setText(R.id.book_type, item.getBook_type());
        String userbook_num = item.getUserBook_num();
        // Counts longer than four characters are shortened to units of ten thousand with one
        // decimal. For "12345", dropping the last three digits gives "12", a dot goes before the
        // final digit to make "1.2", and the result is "1.2万人气". Shorter counts such as "980" only
        // get the suffix.
        if (!TextUtils.isEmpty(userbook_num) && userbook_num.length() > 4) {

            String number_1 = userbook_num.substring(0, userbook_num.length() - 3);
            StringBuffer stringBuffer = new StringBuffer(number_1);
            stringBuffer.insert(number_1.length() - 1, ".");
            String number = stringBuffer.toString() + "万人气";
        } else {
            userbook_num = userbook_num + "人气";
        }

        // A retention suffix is built only when the value is non-empty.
        if (!TextUtils.isEmpty(item.getBook_retained())) {
            String retained = item.getBook_retained() + "留存率";
        }

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics()
                .density;
        return (int) (dpValue * scale + 0.5f);
    }

}
