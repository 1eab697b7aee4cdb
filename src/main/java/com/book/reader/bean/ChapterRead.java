package com.book.reader.bean;

/**
 * A chapter's decrypted text as handed to the reader and written to the chapter file.
 */
public class ChapterRead {

    public Chapter chapter;

    public static class Chapter {
        public String title;
        public String body;
        public int chapter_id;
        public boolean hasContent;

        public Chapter(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public Chapter(String title, String body, int chapter_id, boolean hasContent) {
            this.title = title;
            this.body = body;
            this.chapter_id = chapter_id;
            this.hasContent = hasContent;
        }
    }
}
