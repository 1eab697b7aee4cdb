package com.book.reader.bean;

/**
 * One chapter as served: data is the Base64 of the AES-encrypted text (code 1/200 = ok, 400 =
 * missing chapter).
 */
public class ChapterInfoBean {

    private int code;
    private int id;
    private String chapter_name;
    private String data;

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getData() {
        return data;
    }
}
