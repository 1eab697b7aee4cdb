/*
 * Holds an int status code and a list of book rows, each with an int id, an image and a title,
 * through getters only.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * One page of a category grid (also the same-type recommendations).
 */
public class ThreeClassifyBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing id, like a missing code, reads as 0.
         */
        private int book_id;
        private String book_img;
        private String book_title;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_title() {
            return book_title;
        }
    }
}
