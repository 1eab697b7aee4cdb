/*
 * Carries a status code and a list of shelf entries, each exposed only through getters. Nothing in
 * the class sets a field, so every value comes from how the object is populated, and any key left
 * unfilled stays null, or 0 for code.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * The shelf as the server holds it (shelf refresh and shelf sync replies).
 */
public class BookShelfSync {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_title;
        private String book_img;
        private String new_chapter;
        private String new_time;
        private String sync_time;
        /**
         * The reading position (chapter id and page) is kept as strings, so callers must parse
         * them before numeric use. Null means the reply carried no position.
         */
        private String read_chapter_id;
        private String read_page;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public String getNew_time() {
            return new_time;
        }

        public String getSync_time() {
            return sync_time;
        }

        public String getRead_chapter_id() {
            return read_chapter_id;
        }

        public String getRead_page() {
            return read_page;
        }
    }
}
