/*
 * Plain holder for one shelf book, read and written field by field by BookShelfInfoDao, with a
 * natural order by book id.
 */
package com.book.reader.db;

/**
 * A book on the shelf, one row of BOOK_SHELF_INFO. Recommended books (isRecommend) are shown on
 * the shelf too but are not the user's own; is_checked is the edit-mode selection and is not
 * stored.
 */
public class BookShelfInfo implements Comparable<BookShelfInfo> {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    /**
     * Every field from book_id to isUpdate is text and may be null, both on a new object and when
     * read from a NULL column.
     */
    private String book_id;
    private String book_title;
    private String book_img;
    private String book_author;
    private String book_type;
    private String type_id;
    private String new_chapter;
    private String update_time;
    private String sync_time;
    private String read_in_chapter;
    private String read_in_page;
    /**
     * "0" is only the default of a new object; a row whose column is NULL reads back as null.
     */
    private String chapter_count = "0";
    private String isUpdate;
    /**
     * isRecommend, share and value are primitives kept in NOT NULL columns, so they are never
     * null, and a new object holds false and 0.
     */
    private boolean isRecommend;
    private int share;
    private int value;
    /**
     * Kept only in memory: the DAO neither writes nor reads it, so every object loaded from the
     * database starts unchecked.
     */
    private boolean is_checked;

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

    public String getBook_img() {
        return book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getNew_chapter() {
        return new_chapter;
    }

    public void setNew_chapter(String new_chapter) {
        this.new_chapter = new_chapter;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getRead_in_chapter() {
        return read_in_chapter;
    }

    public void setRead_in_chapter(String read_in_chapter) {
        this.read_in_chapter = read_in_chapter;
    }

    public String getRead_in_page() {
        return read_in_page;
    }

    public void setRead_in_page(String read_in_page) {
        this.read_in_page = read_in_page;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean is_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    /**
     * Natural order is by book id (used to list the shelf's ids in a stable order).
     */
    @Override
    public int compareTo(BookShelfInfo another) {
        // String.valueOf turns a null id into the text "null" instead of failing, and the
        // comparison is character by character: "10" sorts before "9", and "null" sorts after any
        // id that starts with a digit. A null argument itself throws NullPointerException.
        return String.valueOf(book_id).compareTo(String.valueOf(another.book_id));
    }
}
