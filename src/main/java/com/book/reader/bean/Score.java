package com.book.reader.bean;

/**
 * Reply of a book rating.
 */
public class Score {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
