/*
 * Models a store page as a string code, a list of modules and a list of banners. Each module has
 * an id, a title, its own book list and optional child modules. Each child module reuses the same
 * book row type, so one renderer can draw books at either level. Only book rows have setters, and
 * they cover every field except the banner image.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * One book-store channel page: modules of books plus the banner.
 */
public class BookStore {

    /**
     * The status code is a String here, unlike the int codes of other replies, so compare it as
     * text.
     */
    private String code;
    private List<DataBean> data;
    private List<BannerBean> banner;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class BannerBean {
        private String banner_url;
        /**
         * The banner targets a book by numeric id, which is 0 when absent.
         */
        private int book_id;

        public String getBanner_url() {
            return banner_url;
        }

        public int getBook_id() {
            return book_id;
        }
    }

    public static class DataBean {
        private int module_id;
        private String title;
        private List<ListBean> list;
        /**
         * Nested sections under a module. Null when the module has none, so check before
         * iterating.
         */
        private List<ChildModuleBean> child_module;

        public int getModule_id() {
            return module_id;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<ChildModuleBean> getChild_module() {
            return child_module;
        }

        /**
         * Book rows are mutable, so entries can be built or edited in code rather than only read.
         */
        public static class ListBean {
            private int book_id;
            private String book_img;
            private String book_title;
            private String book_desc;
            private String book_type;
            private String book_author;
            private String book_status;
            /**
             * Has no setter, so a row built in code keeps this field null.
             */
            private String book_banner;

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }

            public String getBook_img() {
                return book_img;
            }

            public void setBook_img(String book_img) {
                this.book_img = book_img;
            }

            public String getBook_title() {
                return book_title;
            }

            public void setBook_title(String book_title) {
                this.book_title = book_title;
            }

            public String getBook_desc() {
                return book_desc;
            }

            public void setBook_desc(String book_desc) {
                this.book_desc = book_desc;
            }

            public String getBook_type() {
                return book_type;
            }

            public void setBook_type(String book_type) {
                this.book_type = book_type;
            }

            public String getBook_author() {
                return book_author;
            }

            public void setBook_author(String book_author) {
                this.book_author = book_author;
            }

            public String getBook_status() {
                return book_status;
            }

            public void setBook_status(String book_status) {
                this.book_status = book_status;
            }

            public String getBook_banner() {
                return book_banner;
            }
        }

        /**
         * A child module is only a title and a book list, with no module id of its own.
         */
        public static class ChildModuleBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }
        }
    }
}
