/*
 * Wraps a list of font entries. Name, url and state have setters, while the preview image and size
 * are read-only. state starts null, so an entry whose state was never set is in none of the named
 * states.
 */
package com.book.reader.bean.user;

import java.util.List;

/**
 * Fonts offered for download.
 */
public class BookFontList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fontname;
        private String url;
        private String img;
        /**
         * Size is kept as text, so it cannot be summed or compared without parsing.
         */
        private String size;
        /**
         * Local state: "empty", "downloading", "loaded" or "using".
         */
        private String state;

        public String getFontname() {
            return fontname;
        }

        public void setFontname(String fontname) {
            this.fontname = fontname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public String getSize() {
            return size;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
