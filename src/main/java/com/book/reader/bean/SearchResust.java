/*
 * Has setters for count and list so a result can be assembled in code, while each row's eight
 * string fields are read-only.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Search result: the total count and one page of books.
 */
public class SearchResust {

    /**
     * Defaults to 0 when unset. It can exceed the size of data, which holds only one page.
     */
    private int count;
    private List<ListBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getData.
     */
    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public static class ListBean {
        private String book_id;
        private String book_title;
        private String book_img;
        private String book_desc;
        private String book_author;
        private String book_type;
        private String userBook_num;
        private String book_retained;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_desc() {
            return book_desc;
        }

        public String getBook_author() {
            return book_author;
        }

        public String getBook_type() {
            return book_type;
        }

        public String getUserBook_num() {
            return userBook_num;
        }

        public String getBook_retained() {
            return book_retained;
        }
    }
}
