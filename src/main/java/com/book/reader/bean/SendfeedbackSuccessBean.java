package com.book.reader.bean;

/**
 * Reply of a sent chat message: the message as stored.
 */
public class SendfeedbackSuccessBean {

    private int code;
    private FeedbackBean.DataBean data;

    public int getCode() {
        return code;
    }

    public FeedbackBean.DataBean getData() {
        return data;
    }
}
