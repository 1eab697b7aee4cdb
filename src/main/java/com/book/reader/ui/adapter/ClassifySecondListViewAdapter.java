/*
 * Binds second-level classification rows in a BaseAppAdapter list, which calls convert once per
 * row with the holder, bean and position. Each row gets a cover sized from the screen width and
 * loaded with Glide from Constant.Base_IMG_URL plus the book's image path. It then gets title,
 * description, author and type text.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.base.Constant;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassifySecondListViewAdapter extends BaseAppAdapter<ClassifySecondbean.DataBean> {
    public ClassifySecondListViewAdapter(List<ClassifySecondbean.DataBean> datas, Context mContext, int itemLayoutID) {
        super(datas, mContext, itemLayoutID);
    }

    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void convert(BaseViewHolder holder, ClassifySecondbean.DataBean selectBean, final int position) {

        CardView mCardView;
        ImageView imageview_first = (ImageView) holder.getView(R.id.image_sort_img);
        // The cover is 70/275 by 94/275 of the screen width; at 1080 px that is 274 by 369 after
        // integer division.
        int screenWidth = ScreenUtils.getScreenWidth();
        int scalineWidth = 70;
        int scalineHeight = 94;

        int img_width = screenWidth*scalineWidth/275;
        int img_height = screenWidth*scalineHeight/275;

        imageview_first.getLayoutParams().width = img_width;
        imageview_first.getLayoutParams().height = img_height;

        mCardView = (CardView) holder.getView(R.id.card_view);

        LinearLayout.LayoutParams cardViewSort= new LinearLayout.LayoutParams(img_width,img_height);

        Glide.with(mContext)
                .load(Constant.Base_IMG_URL + selectBean.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(imageview_first);

        holder.setText(R.id.text_sort_name, selectBean.getBook_title() );
        holder.setText(R.id.text_desc, selectBean.getBook_desc() );
        holder.setText(R.id.text_sort_name2,selectBean.getBook_author());
        holder.setText(R.id.book_type, selectBean.getBook_type());

        // The reader count and retention texts are built but not shown
        String userReadNumber;
        // Over four characters, the count loses its last three characters and gains a point before
        // the final remaining one: "98765" becomes "98", then "9.8万人气". Shorter or empty values
        // just get 人气 appended.
        if (!TextUtils.isEmpty(selectBean.getUserBook_num()) && selectBean.getUserBook_num().length()>4){
            userReadNumber =  selectBean.getUserBook_num().substring(0,selectBean.getUserBook_num().length()-3);
            StringBuilder s = new StringBuilder(userReadNumber);
            s.insert(userReadNumber.length()-1,".");
            userReadNumber = s + "万人气" ;
        }else {
            userReadNumber= selectBean.getUserBook_num()+"人气";
        }

        // The retention text is built only when book_retained is non-empty.
        if (!TextUtils.isEmpty(selectBean.getBook_retained())){
            String retained = selectBean.getBook_retained()+"留存率";
        }

    }
    /**
     * 根据手机的分辨率dp 转px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel for positive values: 24 dp at density 3.0 gives 72 + 0.5,
        // which is cast to 72.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
