/*
 * Binds discussion posts into EasyLVAdapter rows with the
 * adapter_comprehensivediscussioncommunity_list layout. Each row shows the user avatar, nickname,
 * post title, reply and like counts, and a relative post time. The reply count carries a small
 * post icon drawn to its left.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.ComprehensiveDiscussionList;
import com.book.reader.utils.FormatUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.Date;
import java.util.List;

public class ComprehensiveDiscussionListAdapter extends EasyLVAdapter<ComprehensiveDiscussionList.DataBean> {



    public ComprehensiveDiscussionListAdapter(Context context,List<ComprehensiveDiscussionList.DataBean> list ) {
        super(context, list, R.layout.adapter_comprehensivediscussioncommunity_list);

    }

    @Override
    public void convert(EasyLVHolder holder, int position, ComprehensiveDiscussionList.DataBean item) {
        ImageView imageView = (ImageView) holder.getView(R.id.ivBookCover);
        ImageLoaderUtils.loadImg(item.getUser_img(), imageView, ReaderApplication.optionhead);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so it is given a 15
        // dp square first.
        Drawable postImg = ContextCompat.getDrawable(mContext, R.drawable.ic_notif_post);
        postImg.setBounds(0, 0, ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(15));
        TextView tvHelpfulYes = ( TextView)holder.getView(R.id.tvHelpfulYes);

        tvHelpfulYes.setCompoundDrawables(postImg, null, null, null);

        holder.setText(R.id.tvBookTitle,item.getNickname())
                .setText(R.id.tvTitle,item.getMessage_title())
                .setText(R.id.tvHelpfulYes,item.getReply_num())
                .setText(R.id.tvLikeCount,item.getLikes_num());
        // Only a ten-character add_time is treated as seconds and multiplied by 1000 into
        // milliseconds for FormatUtils; null or any other length shows an empty time. Long.valueOf
        // throws if those ten characters are not digits.
        if (item.getAdd_time()!=null && item.getAdd_time().length()==10){
            holder.setText(R.id.tvTime, FormatUtils.getDescriptionTimeFromDate(new Date(Long.valueOf(item.getAdd_time())*1000)));
        }else {
            holder.setText(R.id.tvTime,"");
        }



    }
}
