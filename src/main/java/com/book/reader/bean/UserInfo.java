package com.book.reader.bean;

/**
 * A user as returned by register, login and profile edit; stored as JSON in the "UserInfo" pref.
 */
public class UserInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String token;
        private String nickname;
        private String user_img;
        private String sex;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_img() {
            return user_img;
        }

        /**
         * "1" male, "2" female, empty when not set.
         */
        public String getSex() {
            return sex;
        }
    }
}
