/*
 * Holds one book's display fields, all as strings including score and reader count, exposed only
 * through getters. No field is set inside the class, so unset ones stay null.
 */
package com.book.reader.bean;

/**
 * A book row of the book-store list adapter.
 */
public class BookStoreListbean {

    private String book_img;
    private String book_title;
    private String book_desc;
    private String book_author;
    /**
     * Score is text, so parse it before comparing or sorting.
     */
    private String book_score;
    private String book_type;
    private String userBook_num;

    public String getBook_img() {
        return book_img;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public String getBook_author() {
        return book_author;
    }

    public String getBook_score() {
        return book_score;
    }

    public String getBook_type() {
        return book_type;
    }

    public String getUserBook_num() {
        return userBook_num;
    }
}
