/*
 * Plain holder for one row of download progress, read and written field by field by
 * BookDownLoadInfoDao.
 */
package com.book.reader.db;

/**
 * Download state of a shelf book, one row of BOOK_DOWN_LOAD_INFO. download_state: "0" idle,
 * "1" queued, "2" downloading, "3" done, "4" paused.
 */
public class BookDownLoadInfo {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    private String book_id;
    private String book_title;
    private String img;
    /**
     * The "0" defaults apply only to objects made with new; a row whose column is NULL reads back
     * as null. Counts and state are kept as text, so numeric use needs parsing.
     */
    private String chapter_count = "0";
    private String downloaded_count = "0";
    private String download_state = "0";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getDownloaded_count() {
        return downloaded_count;
    }

    public void setDownloaded_count(String downloaded_count) {
        this.downloaded_count = downloaded_count;
    }

    public String getDownload_state() {
        return download_state;
    }

    public void setDownload_state(String download_state) {
        this.download_state = download_state;
    }

    /**
     * The id is left out of this text.
     */
    @Override
    public String toString() {
        return "BookDownLoadInfo{book_id=" + book_id + ", book_title=" + book_title + ", img=" + img
                + ", chapter_count=" + chapter_count + ", downloaded_count=" + downloaded_count
                + ", download_state=" + download_state + "}";
    }
}
