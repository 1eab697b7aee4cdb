package com.book.reader.bean;

/**
 * Older table-of-contents shape; only its chapter element type is referenced.
 */
public class BookChapterList {

    public static class DataBean {

        public static class ChapterListBean {
        }
    }
}
