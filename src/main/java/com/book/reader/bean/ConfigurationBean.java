package com.book.reader.bean;

/**
 * Per-user dynamic info (api/dynamic/info): the count of unread service messages.
 */
public class ConfigurationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int new_message_count;

        public int getNew_message_count() {
            return new_message_count;
        }
    }
}
