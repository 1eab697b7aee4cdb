/*
 * Read-only model of one book's detail reply: a single data object with the book's own fields and
 * a list of other books by the same author, each a smaller record of id, cover, title, type,
 * status and description. A missing data object leaves getData null, and absent numbers read 0.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Book detail page data.
 */
public class BookDetail2 {

    /**
     * The whole reply is wrapped in this one object; nothing else is read from the top level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int book_id;
        private String book_title;
        private String book_img;
        private String book_author;
        /**
         * The reply carries both a String book_type and an int type_id.
         */
        private String book_type;
        private int book_status;
        private String book_desc;
        private int type_id;
        private int data_type;
        private String new_chapter;
        private long new_time;
        /**
         * The chapter count is a String here, unlike the int counters around it, so arithmetic on
         * it needs a conversion first.
         */
        private String chapter_count;
        private int collections;
        private int host;
        private int search_num;
        /**
         * Null when the reply has no such list, so iterate only after a check.
         */
        private List<SameBookAuthorBean> same_book_author;

        public int getBook_id() {
            return book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_author() {
            return book_author;
        }

        public String getBook_type() {
            return book_type;
        }

        public int getBook_status() {
            return book_status;
        }

        public String getBook_desc() {
            return book_desc;
        }

        public int getType_id() {
            return type_id;
        }

        public int getData_type() {
            return data_type;
        }

        public String getNew_chapter() {
            return new_chapter;
        }

        public long getNew_time() {
            return new_time;
        }

        public String getChapter_count() {
            return chapter_count;
        }

        public int getCollections() {
            return collections;
        }

        public int getHost() {
            return host;
        }

        public int getSearch_num() {
            return search_num;
        }

        public List<SameBookAuthorBean> getSame_book_author() {
            return same_book_author;
        }

        /**
         * Carries a subset of the outer book's fields under the same names, without author,
         * chapter or count data.
         */
        public static class SameBookAuthorBean {
            private int book_id;
            private String book_img;
            private String book_desc;
            private String book_title;
            private String book_type;
            private int book_status;

            public int getBook_id() {
                return book_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public String getBook_desc() {
                return book_desc;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getBook_type() {
                return book_type;
            }

            public int getBook_status() {
                return book_status;
            }
        }
    }
}
