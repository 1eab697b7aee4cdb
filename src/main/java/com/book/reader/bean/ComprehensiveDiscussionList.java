/*
 * The outer class has no members; only the nested entry type is used. Each entry holds one post's
 * author avatar, nickname, title, reply and like counts and posting time, all as read-only
 * strings.
 */
package com.book.reader.bean;

/**
 * Community discussion list; only its element type is referenced.
 */
public class ComprehensiveDiscussionList {

    public static class DataBean {
        private String user_img;
        private String nickname;
        private String message_title;
        /**
         * Counts are strings, so show them directly or parse them first.
         */
        private String reply_num;
        private String likes_num;
        private String add_time;

        public String getUser_img() {
            return user_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getLikes_num() {
            return likes_num;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
