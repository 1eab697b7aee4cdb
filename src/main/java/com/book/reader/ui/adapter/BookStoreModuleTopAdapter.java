/*
 * Binds the top block of a bookstore module with the fixed item_book_store_module_list_top layout.
 * Each row gets a cover sized from the screen width and loaded with Glide, then title, type,
 * author and description. Unlike the module's detailed list holder, it sets no status label.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.utils.ScreenUtils;
import com.bumptech.glide.Glide;

public class BookStoreModuleTopAdapter extends BaseRecyclerAdapter<BookStore.DataBean.ListBean> {

    Context context;

    public BookStoreModuleTopAdapter(Context context) {
        super(R.layout.item_book_store_module_list_top);
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(SmartViewHolder holder, BookStore.DataBean.ListBean model, int position) {
        // The holder is flagged not recyclable, so each row keeps its own view.
        holder.setIsRecyclable(false);


        ImageView iv_img = holder.itemView.findViewById(R.id.iv_book_store_img);

        setImgParams(iv_img);

        Glide.with(context)
                .load(Constant.Base_IMG_URL + model.getBook_img())
                .crossFade(1000)
                .error(R.drawable.icon_book)
                .into(iv_img);
        // Views are looked up by id on every bind; nothing is cached in the holder.
        TextView tvName = holder.itemView.findViewById(R.id.tv_sort_name);
        TextView book_type = holder.itemView.findViewById(R.id.book_type);
        TextView tetx_sort_name2 = holder.itemView.findViewById(R.id.text_sort_name2);
        TextView text_desc = holder.itemView.findViewById(R.id.text_desc);

        text_desc.setText(model.getBook_desc());

        tvName.setText(model.getBook_title());
        book_type.setText(model.getBook_type());
        tetx_sort_name2.setText(model.getBook_author());
    }

    /**
     * Width and height are 70/275 and 94/275 of the screen width, multiplied before dividing so
     * integer math keeps the fraction; 1080 px gives 274 by 369.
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
