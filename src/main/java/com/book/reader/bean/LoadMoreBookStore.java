/*
 * Holds one page of book rows, each with an int id and string author, description, image, title,
 * type and status, all read-only. The row fields match BookStore's book rows except for the banner
 * image.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Next page of books appended below the last book-store module.
 */
public class LoadMoreBookStore {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is an int, so a missing id reads as 0.
         */
        private int book_id;
        private String book_author;
        private String book_desc;
        private String book_img;
        private String book_title;
        private String book_type;
        private String book_status;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_author() {
            return book_author;
        }

        public String getBook_desc() {
            return book_desc;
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

        public String getBook_status() {
            return book_status;
        }
    }
}
