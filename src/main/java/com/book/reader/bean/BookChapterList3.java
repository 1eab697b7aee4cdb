package com.book.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Table of contents of a book (code 1/200 = ok, 400 = no chapters). Serializable: kept in ACache.
 */
public class BookChapterList3 implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String chapter_id;
        private String chapter_name;

        public String getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }
    }
}
