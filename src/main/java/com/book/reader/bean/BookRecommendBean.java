/*
 * Read-only model of the shelf-top recommendation reply: a list of books, each with id, cover,
 * title, type, author and latest chapter.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Books recommended for the top of the shelf.
 */
public class BookRecommendBean {

    /**
     * Null, not empty, when the reply has no data, so callers check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int book_id;
        private String book_img;
        private String book_title;
        private String book_type;
        private String book_author;
        private String new_chapter;
        /**
         * A long, the same type as new_time in BookDetail2.
         */
        private long new_time;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_type() {
            return book_type;
        }

        public String getBook_author() {
            return book_author;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public long getNew_time() {
            return new_time;
        }
    }
}
