/*
 * Holds a status code and a list of chat messages, each with its text, a formatted time, a numeric
 * timestamp and the sender's user id.
 */
package com.book.reader.bean;

import java.util.List;

/**
 * Messages of the customer-service chat.
 */
public class FeedbackBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String create_time;
        /**
         * Numeric form of the time, 0 when absent. The string create_time is kept separately.
         */
        private long create_time_int;
        private int send_user_id;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public long getCreate_time_int() {
            return create_time_int;
        }

        public int getSend_user_id() {
            return send_user_id;
        }
    }
}
