/*
 * Collects a user id and a list of per-book reading positions, all strings. Entries have setters
 * but no getters, so their values leave only through whatever serializes the whole object.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * The shelf's reading state uploaded by a sync; data is sent as a JSON array.
 */
public class SyncBook {

    private String uid;
    private List<DataBean> data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_id;
        private String read_chapter_id;
        /**
         * Chapter id, page and sync time are strings, so convert numbers before setting them.
         */
        private String read_page;
        private String sync_time;

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setRead_chapter_id(String read_chapter_id) {
            this.read_chapter_id = read_chapter_id;
        }

        public void setRead_page(String read_page) {
            this.read_page = read_page;
        }

        public void setSync_time(String sync_time) {
            this.sync_time = sync_time;
        }
    }
}
