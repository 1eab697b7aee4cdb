/*
 * Holds a list of sources, each with an id, a name, a chapter count, an update time and a current
 * chapter title. Setters exist for the list and for id, name and count, so the screen can build
 * entries itself. update_time and now_title have only getters and stay null unless filled another
 * way.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Book sources listed by the change-source screen (built locally).
 */
public class BookSourceList2 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String come_id;
        private String come_name;
        /**
         * Defaults to 0 for an entry whose count was never set.
         */
        private int chapter_count;
        private String update_time;
        private String now_title;

        public String getCome_id() {
            return come_id;
        }

        public void setCome_id(String come_id) {
            this.come_id = come_id;
        }

        public String getCome_name() {
            return come_name;
        }

        public void setCome_name(String come_name) {
            this.come_name = come_name;
        }

        public int getChapter_count() {
            return chapter_count;
        }

        public void setChapter_count(int chapter_count) {
            this.chapter_count = chapter_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getNow_title() {
            return now_title;
        }
    }
}
