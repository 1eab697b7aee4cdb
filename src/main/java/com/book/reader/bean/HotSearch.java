/*
 * Nests a data object that holds two lists of title entries (book id and title) and a list of hot
 * books with an image and a numeric status. Both title lists use BoyBean, so they share one row
 * type.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Hot searches: boys' and girls' hot titles and a list of hot books.
 */
public class HotSearch {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BoyBean> boy;
        private List<BoyBean> gir;
        private List<CollectionsBean> collections;

        public List<BoyBean> getBoy() {
            return boy;
        }

        public List<BoyBean> getGir() {
            return gir;
        }

        public List<CollectionsBean> getCollections() {
            return collections;
        }

        public static class BoyBean {
            /**
             * The book id is an int, so a missing id reads as 0.
             */
            private int book_id;
            private String book_title;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_title() {
                return book_title;
            }
        }

        public static class CollectionsBean {
            private int book_id;
            private String book_img;
            private String book_title;
            /**
             * Status is an int here, whereas other book types keep book_status as a String.
             */
            private int book_status;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public String getBook_title() {
                return book_title;
            }

            public int getBook_status() {
                return book_status;
            }
        }
    }
}
