package com.book.reader.bean;

/**
 * Holder of the reader's chapter entries (BookMixAToc.mixToc.Chapters).
 */
public class BookMixAToc {

    public static class mixToc {

        public static class Chapters {
            public String id;
            public String title;
            public String link;

            public Chapters() {
            }

            public Chapters(String id, String title, String link) {
                this.id = id;
                this.title = title;
                this.link = link;
            }

            /**
             * The chapter id: the reader stores String.valueOf(chapters) as the shelf's read chapter.
             */
            @Override
            public String toString() {
                return id;
            }
        }
    }
}
