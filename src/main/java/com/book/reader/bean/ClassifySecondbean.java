/*
 * Wraps a list of book entries whose fields are all strings. Setters cover every field except
 * userBook_num, so entries can be filled in code, as footprints are, as well as read from a reply.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * One page of a rank or category list (also filled locally from footprints).
 */
public class ClassifySecondbean {

    /**
     * Null until set or filled, so callers that iterate must handle null. setData stores the given
     * list reference rather than a copy, so later changes to that list show here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_id;
        private String book_title;
        private String book_img;
        private String type_id;
        private String book_author;
        private String book_desc;
        private String book_status;
        private String book_type;
        private String update_time;
        /**
         * Score, status and update time are text, so numeric use needs parsing.
         */
        private String book_score;
        /**
         * Both settable and readable, so entries built in code can carry it.
         */
        private String book_retained;
        /**
         * Has a getter but no setter, so an entry built in code leaves it null.
         */
        private String userBook_num;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public void setBook_img(String book_img) {
            this.book_img = book_img;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getBook_author() {
            return book_author;
        }

        public void setBook_author(String book_author) {
            this.book_author = book_author;
        }

        public String getBook_desc() {
            return book_desc;
        }

        public void setBook_desc(String book_desc) {
            this.book_desc = book_desc;
        }

        public void setBook_status(String book_status) {
            this.book_status = book_status;
        }

        public String getBook_type() {
            return book_type;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setBook_score(String book_score) {
            this.book_score = book_score;
        }

        public String getBook_retained() {
            return book_retained;
        }

        public void setBook_retained(String book_retained) {
            this.book_retained = book_retained;
        }

        public String getUserBook_num() {
            return userBook_num;
        }
    }
}
