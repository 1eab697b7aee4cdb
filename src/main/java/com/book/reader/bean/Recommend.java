package com.book.reader.bean;

import java.io.Serializable;

/**
 * Holder of the book handed to the reader (passed as an Intent extra).
 */
public class Recommend {

    public static class RecommendBooks implements Serializable {
        public String _id;
        public String title;
    }
}
