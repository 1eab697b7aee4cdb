package com.book.reader.bean;

/**
 * Plain reply of the server: a code (1 or 200 = success) and a message.
 */
public class Basebean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
