/*
 * Binds a grid of books to a RecyclerView. Each cell shows the book title and a cover that Glide
 * loads from the image base URL plus the book's image path, sized from the screen width.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.ThreeClassifyBean;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;

public class BookClassifyAdapter2 extends BaseRecyclerAdapter<ThreeClassifyBean.DataBean> {
    Context context;

    public BookClassifyAdapter2(Context context) {
        super(R.layout.item_book_classify_list);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ThreeClassifyBean.DataBean model, int position) {
        // Marking the holder non-recyclable means each bound cell keeps its own views instead of
        // being reused for another book.
        holder.setIsRecyclable(false);
        ImageView img_book = holder.itemView.findViewById(R.id.img_book);
        setImgParams(img_book);
        // The cover fades in over 1000 ms, and icon_book is shown when the load fails.
        Glide.with(context)
                .load(Constant.Base_IMG_URL + model.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(img_book);
        ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(model.getBook_title());
    }

    private void setImgParams(ImageView iamge){
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen,
        // 1080*70/275 = 274 and 1080*94/275 = 369.
        int imgWidth = ScreenUtils.getScreenWidth()*70/275;
        int imgHeight = ScreenUtils.getScreenWidth()*94/275;
        iamge.getLayoutParams().width = imgWidth;
        iamge.getLayoutParams().height = imgHeight;
    }
}
