/*
 * Nests five pattern strings two levels deep under data and reguler, each read only through
 * getters. A caller must walk getData().getReguler() and check both for null before reading a
 * pattern.
 */
package com.book.reader.bean;

/**
 * Regular expressions for reading a chapter from a web page.
 */
public class HtmlRegex {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RegulerBean reguler;

        public RegulerBean getReguler() {
            return reguler;
        }

        public static class RegulerBean {
            /**
             * Each pattern is a plain string that still has to be compiled before use. Null means
             * the reply had no such key.
             */
            private String zj_neirong;
            private String neirong_zhao;
            private String neirong_ti;
            private String neirong_xiaye;
            private String neirong_links;

            public String getZj_neirong() {
                return zj_neirong;
            }

            public String getNeirong_zhao() {
                return neirong_zhao;
            }

            public String getNeirong_ti() {
                return neirong_ti;
            }

            public String getNeirong_xiaye() {
                return neirong_xiaye;
            }

            public String getNeirong_links() {
                return neirong_links;
            }
        }
    }
}
