/*
 * Binds font list entries to rows. A row shows either the text "default font" or a preview image
 * with a size, plus an action slot driven by the entry's state string. "empty" offers download and
 * "loaded" offers use. Both pass the row position to the listener set with setOnItemClickListener,
 * while "downloading" and "using" show a status text with no action. The listener gets no
 * indication of which action was tapped, so it must read the entry's state itself.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookFontAdapter extends EasyLVAdapter<BookFontList.DataBean> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;
    /**
     * Optional; while null, taps on the action text do nothing.
     */
    AdapterView.OnItemClickListener itemClickListener;
    public BookFontAdapter(Context context, List<BookFontList.DataBean> datas) {
        super(context, datas, R.layout.adapter_book_font_list);
    }


    @Override
    public void convert(EasyLVHolder holder, final int position, BookFontList.DataBean data) {
        // Matched by the Chinese name for "default font". That entry has no preview image or size,
        // so only its text label is shown.
        if("默认字体".equals(data.getFontname())){
            holder.setVisible(R.id.tv_typeface_name,true);
            holder.setText(R.id.tv_typeface_name,"默认字体");
            holder.setVisible(R.id.img_typeface_name,false);
            holder.setVisible(R.id.tv_typeface_size,false);
        }else{
            holder.setVisible(R.id.tv_typeface_name,false);
            holder.setVisible(R.id.img_typeface_name,true);
            holder.setVisible(R.id.tv_typeface_size,true);
            // Preview image loaded with the application-wide display options.
            ImageLoaderUtils.loadImg(data.getImg(),(ImageView) holder.getView(R.id.img_typeface_name), ReaderApplication.options);
            holder.setText(R.id.tv_typeface_size,data.getSize());
        }
        // A state other than these four changes neither visibility nor text, so a recycled row
        // keeps what it showed before.
        if("empty".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,true);
            holder.setVisible(R.id.item_font_using,false);
            holder.setText(R.id.item_font_download_txt,"下载");
            holder.setOnClickListener(R.id.item_font_download_txt, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null){
                        // Parent, view and id are passed as null, null and 0; only position
                        // carries meaning for the listener.
                        itemClickListener.onItemClick(null,null,position,0);
                    }
                }
            });
        }else if("downloading".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,false);
            holder.setVisible(R.id.item_font_using,true);
            holder.setText(R.id.item_font_using,"下载中");
        }else if("loaded".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,true);
            holder.setVisible(R.id.item_font_using,false);
            holder.setText(R.id.item_font_download_txt,"使用");
            holder.setOnClickListener(R.id.item_font_download_txt, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null){
                        // Same call as the download action; the listener tells the two apart by
                        // the entry's "loaded" state.
                        itemClickListener.onItemClick(null,null,position,0);
                    }
                }
            });
        }else if("using".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,false);
            holder.setVisible(R.id.item_font_using,true);
            holder.setText(R.id.item_font_using,"使用中");
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
