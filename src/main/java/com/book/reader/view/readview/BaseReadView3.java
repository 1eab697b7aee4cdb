package com.book.reader.view.readview;

import android.content.Context;

import com.book.reader.bean.BookMixAToc;

import java.util.Collections;

/**
 * The reader base view as the reader uses it: BaseReadView2 over a book known by its chapter count
 * and current chapter title, with speech mode passed on to the page factory.
 */
public abstract class BaseReadView3 extends BaseReadView2 {

    public BaseReadView3(Context context, String bookId, int chapterCount, String chapterName,
                         OnReadStateChangeListener listener) {
        super(context, bookId, Collections.<BookMixAToc.mixToc.Chapters>nCopies(chapterCount, null), listener);
        pagefactory.setTitle(chapterName);
    }

    public void setIsSpeen(boolean isSpeen) {
        setInSpeech(isSpeen);
        pagefactory.setSpeech(isSpeen);
    }

    public void setTitle(String title) {
        pagefactory.setTitle(title);
    }
}
