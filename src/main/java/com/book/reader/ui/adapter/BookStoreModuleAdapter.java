/*
 * Shows bookstore module books in a RecyclerArrayAdapter, either as detailed list rows or as
 * compact cover-and-title cells. One field picks the layout for every row: getViewType returns it
 * regardless of position, and OnCreateViewHolder turns that value into the matching holder. Each
 * holder's setData sizes the cover from the screen width through setImgParams and loads it with
 * Glide from Constant.Base_IMG_URL plus the book's image path. It then fills its text views.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.bean.BookStore;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.view.recyclerview.adapter.BaseViewHolder;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class BookStoreModuleAdapter extends RecyclerArrayAdapter<BookStore.DataBean.ListBean> {


    /**
     * Type codes passed between getViewType and OnCreateViewHolder; viewType holds the current
     * choice and starts as list.
     */
    private int View_Type_List = 1;
    private int View_Type_Grid = 2;
    private int viewType = View_Type_List ;

    public BookStoreModuleAdapter(Context context, List<BookStore.DataBean.ListBean> objects) {
        super(context, objects);
    }

    /**
     * Position is ignored, so all rows share one type at a time.
     */
    @Override
    public int getViewType(int position) {
        if (viewType == View_Type_List){
            return View_Type_List ;
        }
        return View_Type_Grid;
    }

    /**
     * Any value other than View_Type_List makes getViewType report grid. The new value applies to
     * rows whose type is requested after the call.
     */
    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == View_Type_List){
            return new BookStoreModuleListViewHolder(parent);
        }else {
            return new BookStoreModuleGridViewHolder(parent);
        }

    }

    /**
     * Compact cell: cover image and title only, with a one-second cross-fade and the icon_book
     * drawable if loading fails.
     */
    class BookStoreModuleGridViewHolder extends BaseViewHolder<BookStore.DataBean.ListBean> {


        public BookStoreModuleGridViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_store_module_list_1);
        }

        @Override
        public void setData(BookStore.DataBean.ListBean data) {
            super.setData(data);

            ImageView iv_img = (ImageView) holder.getView(R.id.img_book);

            setImgParams(iv_img);

            Glide.with(getContext())
                    .load(Constant.Base_IMG_URL + data.getBook_img())
                    .crossFade(1000)
                    .error(R.drawable.icon_book)
                    .into(iv_img);
            ((TextView)holder.getView(R.id.text_title)).setText(data.getBook_title());

        }

    }

    /**
     * Detailed row: cover, title, type, author and description, plus a status label.
     */
    class BookStoreModuleListViewHolder extends BaseViewHolder<BookStore.DataBean.ListBean> {


        public BookStoreModuleListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_store_module_list_2);
        }

        @Override
        public void setData(BookStore.DataBean.ListBean data) {
            super.setData(data);

            ImageView iv_img = (ImageView) holder.getView(R.id.iv_book_store_img);

            setImgParams(iv_img);

            Glide.with(getContext())
                    .load(Constant.Base_IMG_URL + data.getBook_img())
                    .crossFade(1000)
                    .error(R.drawable.icon_book)
                    .into(iv_img);
            TextView tvName = (TextView) holder.getView(R.id.tv_sort_name);
            TextView book_type = (TextView) holder.getView(R.id.book_type);
            TextView tetx_sort_name2 = (TextView) holder.getView(R.id.text_sort_name2);
            TextView text_desc = (TextView) holder.getView(R.id.text_desc);

            text_desc.setText(data.getBook_desc());

            tvName.setText(data.getBook_title());
            book_type.setText(data.getBook_type());
            tetx_sort_name2.setText(data.getBook_author());

            // The label is hidden, yet its text is still set from book_status: "1" gives 连载 and
            // anything else gives 完结. A null status would throw on equals.
            TextView tv_book_status = (TextView) holder.getView(R.id.tv_item_book_status);
            tv_book_status.setVisibility(View.GONE);
            if (data.getBook_status().equals("1")){
                tv_book_status.setText("连载");
            }else {
                tv_book_status.setText("完结");
            }
        }

    }



    /**
     * Sizes the cover in place to 70/275 by 94/275 of the screen width using integer division; a
     * 1080 px screen gives 75600/275 = 274 by 101520/275 = 369. Multiplying before dividing keeps
     * the fraction from truncating to zero.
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

    private void  setImgParams2( ImageView iv_img){
        int screenWidth = ScreenUtils.getScreenWidth();
        int scalineWidth = 70;
        int scalineHeight = 94;

        int img_width = screenWidth*scalineWidth/275;
        int img_height = screenWidth*scalineHeight/275;

        iv_img.getLayoutParams().width = img_width;
        iv_img.getLayoutParams().height = img_height;
    }

}
