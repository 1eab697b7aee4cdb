package com.book.reader.view.readview;

import android.content.Context;

import com.book.reader.bean.BookMixAToc;

import java.util.List;

/**
 * The page factory under the name BaseReadView2 uses: PageFactory3 over the given chapter list
 * (its size is the chapter count).
 */
public class PageFactory extends PageFactory3 {

    public PageFactory(Context context, String bookId, List<BookMixAToc.mixToc.Chapters> chapters) {
        super(context, bookId, chapters.size(), "");
    }
}
