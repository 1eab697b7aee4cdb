/*
 * Binds books from a bookstore module into rows whose layout id the caller supplies, showing a
 * Glide-loaded cover plus title and author. Covers are sized from the screen width to a 50:74
 * shape, smaller than the 70:94 used by the module's other adapters.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;

public class BookStoreModuleAdapter2 extends BaseRecyclerAdapter<BookStore.DataBean.ListBean> {

    Context context;

    public BookStoreModuleAdapter2(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, BookStore.DataBean.ListBean model, int position) {
        // Marks the holder as not recyclable, so the recycler keeps this row's view for this item
        // instead of handing it to another.
        holder.setIsRecyclable(false);


        ImageView iv_img = holder.itemView.findViewById(R.id.img_book);

        setImgParams(iv_img);

        Glide.with(context)
                .load(Constant.Base_IMG_URL + model.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(iv_img);
        holder.text(R.id.tv_book_title,model.getBook_title());
        holder.text(R.id.tv_book_author,model.getBook_author());
    }

    /**
     * On a 1080 px wide screen this gives 54000/275 = 196 by 79920/275 = 290 after integer
     * division.
     */
    private void  setImgParams( ImageView iv_img){
        int screenWidth = ScreenUtils.getScreenWidth();
        int scalineWidth = 50;
        int scalineHeight = 74;

        int img_width = screenWidth*scalineWidth/275;
        int img_height = screenWidth*scalineHeight/275;

        iv_img.getLayoutParams().width = img_width;
        iv_img.getLayoutParams().height = img_height;
    }
}
