/*
 * Plain holder for one footprint row: a nullable Long key and eleven text fields, each with an
 * unchecked getter and setter. FootPrintBeanDao copies these fields to and from table columns in a
 * fixed order, and CacheManager.saveFootPrint clears the key before each insert so the database
 * assigns a new one. No field is parsed or converted here, so score and time stay exactly the text
 * that was stored.
 */
package com.book.reader.db;

/**
 * A book whose detail screen was opened, one row of FOOT_PRINT_BEAN.
 */
public class FootPrintBean {

    /**
     * Row key: null until the row is inserted, then filled with the new row id by
     * FootPrintBeanDao.updateKeyAfterInsert; FootPrintBeanDao.hasKey tests only whether it is
     * null.
     */
    private Long id;
    /**
     * Book key that CacheManager.saveFootPrint matches on, deleting earlier rows with the same
     * value so each book keeps a single footprint.
     */
    private String book_id;
    private String book_title;
    private String book_img;
    private String type_id;
    private String book_author;
    private String book_desc;
    private String book_status;
    private String book_type;
    /**
     * Kept as plain text; nothing here sorts or compares it, and footprint order comes from the
     * row key instead.
     */
    private String update_time;
    private String book_score;
    private String book_retained;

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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public void setBook_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public String getBook_status() {
        return book_status;
    }

    public void setBook_status(String book_status) {
        this.book_status = book_status;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getBook_score() {
        return book_score;
    }

    public void setBook_score(String book_score) {
        this.book_score = book_score;
    }

    public String getBook_retained() {
        return book_retained;
    }

    public void setBook_retained(String book_retained) {
        this.book_retained = book_retained;
    }
}
