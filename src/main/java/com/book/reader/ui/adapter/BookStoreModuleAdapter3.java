/*
 * Binds module books into rows with a caller-supplied layout, loading each cover with Glide and
 * setting title and author. Covers take 70/275 by 94/275 of the screen width.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;

public class BookStoreModuleAdapter3 extends BaseRecyclerAdapter<BookStore.DataBean.ListBean> {

    Context context;

    public BookStoreModuleAdapter3(Context context,int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, BookStore.DataBean.ListBean model, int position) {
        // Keeps this holder out of the recycler's reuse pool, so its view stays with the one item.
        holder.setIsRecyclable(false);


        ImageView iv_img = holder.itemView.findViewById(R.id.img_book);

        setImgParams(iv_img);

        // A failed load shows icon_book; a successful one fades in over 1000 ms.
        Glide.with(context)
                .load(Constant.Base_IMG_URL + model.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(iv_img);
        holder.text(R.id.tv_book_title,model.getBook_title());
        holder.text(R.id.tv_book_author,model.getBook_author());
    }

    /**
     * Integer division truncates: a 720 px screen gives 50400/275 = 183 by 67680/275 = 246.
     */
    private void  setImgParams( ImageView iv_img){
        int screenWidth = ScreenUtils.getScreenWidth();
        int scalineWidth = 70;
        int scalineHeight = 94;

        int img_width = screenWidth*scalineWidth/275;
        int img_height = screenWidth*scalineHeight/275;

        iv_img.getLayoutParams().width = img_width;
        iv_img.getLayoutParams().height = img_height;
    }
}
