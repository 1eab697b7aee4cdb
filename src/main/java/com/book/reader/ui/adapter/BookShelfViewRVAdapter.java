/*
 * Shows bookshelf entries in a RecyclerView as either list rows or grid cells, chosen for all rows
 * at once by setViewType. Both holders draw the cover scaled to the screen width, the title and a
 * badge for recommended or updated books. List rows also show the latest chapter and the update
 * time. In edit mode each item shows a checkbox. A change to it writes is_checked back into the
 * item and then calls the listener from setOnClickListener with a null view.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.view.recyclerview.adapter.BaseViewHolder;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class BookShelfViewRVAdapter extends RecyclerArrayAdapter<BookShelfInfo> {
    /**
     * Read at bind time, so changing it shows or hides checkboxes only after rows are rebound.
     */
    boolean isEdit = false;
    View.OnClickListener onClickListener;
    public BookShelfViewRVAdapter(Context context, List<BookShelfInfo> objects) {
        super(context, objects);
    }

    /**
     * Type codes: 1 for list, 2 for grid.
     */
    private int View_Type_List = 1;
    private int View_Type_Grid = 2;
    private int viewType = View_Type_List;
    @Override
    public int getViewType(int position) {
        // Every position gets the same type, and any stored value other than 1 is treated as grid.
        return viewType == View_Type_List?View_Type_List:View_Type_Grid;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent,int viewType) {
        // This viewType parameter is the code returned by getViewType, not the field of the same
        // name.
        return viewType == View_Type_List?new BookShelfListViewHolder(parent):new BookShelfGridViewHolder(parent);
    }


    public void setEditState(boolean isEdit){
        this.isEdit = isEdit;
    }

    
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener(){
        return onClickListener;
    }
    class BookShelfListViewHolder extends BaseViewHolder<BookShelfInfo> {

        public BookShelfListViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_bookshelf_listview);
        }

        @Override
        public void setData(final BookShelfInfo bean) {
            TextView tv_recommend = holder.getView(R.id.tv_recommend);
            if (isEdit){
                holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.checkbox).setVisibility(View.GONE);
            }
            // Both halves require isRecommend(), so this holds whenever the book is recommended.
            // "Recommend" therefore outranks "updated", which shows only for books that are not
            // recommended and have isUpdate "1".
            if((bean.isRecommend() && "1".equals(bean.getIsUpdate())) || (bean.isRecommend() && !"1".equals(bean.getIsUpdate()))){
                tv_recommend.setVisibility(View.VISIBLE);
                tv_recommend.setText("推荐");
                tv_recommend.setBackgroundResource(R.drawable.shape_book_shelf_bg_2);
            }else if(!bean.isRecommend() && "1".equals(bean.getIsUpdate())){
                tv_recommend.setVisibility(View.VISIBLE);
                tv_recommend.setText("更新");
                tv_recommend.setBackgroundResource(R.drawable.shape_book_shelf_status_bg_1);
            }else{
                tv_recommend.setVisibility(View.GONE);
            }
            ImageView bookImg = holder.getView(R.id.img_book);
            setImgParams(bookImg);
            // The cover path is appended to Constant.Base_IMG_URL; a failed load shows the book
            // icon.
            Glide.with(getContext()).load(Constant.Base_IMG_URL + bean.getBook_img()).crossFade(1000).error(R.drawable.icon_book).into(bookImg);

            SettingManager.getInstance().getReadProgress(bean.getBook_id());
            holder.setText(R.id.text_title, bean.getBook_title())
                    .setText(R.id.text_chapter_name, bean.getNew_chapter())
                    .setText(R.id.text_time, TimeStampUtils.getString2(bean.getUpdate_time()));
            CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
            // The old listener is detached before setChecked, because a recycled holder's listener
            // would otherwise fire and write this checked state into the bean it was bound to
            // before.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.is_checked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIs_checked(isChecked);
                    // setOnClickListener must have been called before the first toggle, or this
                    // throws NullPointerException.
                    onClickListener.onClick(null);
                }
            });
        }
    }

    class BookShelfGridViewHolder extends BaseViewHolder<BookShelfInfo> {

        public BookShelfGridViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_bookshelf_gridview);
        }

        @Override
        public void setData(final BookShelfInfo bean) {
            if (isEdit){
                holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.checkbox).setVisibility(View.GONE);
            }

            TextView tv_recommend = holder.getView(R.id.tv_recommend);

            // Same badge rule as the list holder: recommended first, then updated, otherwise
            // hidden.
            if((bean.isRecommend() && "1".equals(bean.getIsUpdate())) || (bean.isRecommend() && !"1".equals(bean.getIsUpdate()))){
                tv_recommend.setVisibility(View.VISIBLE);
                tv_recommend.setText("推荐");
                tv_recommend.setBackgroundResource(R.drawable.shape_book_shelf_bg_2);
            }else if(!bean.isRecommend() && "1".equals(bean.getIsUpdate())){
                tv_recommend.setVisibility(View.VISIBLE);
                tv_recommend.setText("更新");
                tv_recommend.setBackgroundResource(R.drawable.shape_book_shelf_status_bg_1);
            }else{
                tv_recommend.setVisibility(View.GONE);
            }
            ImageView bookImg = holder.getView(R.id.img_book);
            setImgParams(bookImg);
            Glide.with(getContext()).load(Constant.Base_IMG_URL + bean.getBook_img()).crossFade(1000).error(R.drawable.icon_book).into(bookImg);

            // Grid cells show only the title, with no chapter name or update time.
            holder.setText(R.id.text_title, bean.getBook_title());
            CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
            // Cleared before setChecked for the same recycling reason as in the list holder.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.is_checked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIs_checked(isChecked);
                    onClickListener.onClick(null);
                }
            });
        }
    }

    /**
     * Sizes the cover as fractions of the screen width with a 70:94 shape. On a 1080-pixel-wide
     * screen, integer division gives 1080*70/275 = 274 and 1080*94/275 = 369.
     */
    private void setImgParams(ImageView bookImg){
        int img_w = ScreenUtils.getScreenWidth()*70/275;
        int img_h = ScreenUtils.getScreenWidth()*94/275;
        bookImg.getLayoutParams().width = img_w;
        bookImg.getLayoutParams().height = img_h;
    }
}
