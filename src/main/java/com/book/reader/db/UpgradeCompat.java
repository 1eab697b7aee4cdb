package com.book.reader.db;

/**
 * One-off upgrade marks, a single row of UPGRADE_COMPAT. chapterList "1" = the old chapter-list
 * cache has been cleared.
 */
public class UpgradeCompat {

    private Long id;
    private String chapterList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapterList() {
        return chapterList;
    }

    public void setChapterList(String chapterList) {
        this.chapterList = chapterList;
    }
}
