package com.book.reader.bean.support;

/**
 * Asks the detail screen to put a book on the shelf.
 */
public class AddBookShelfEvent {

    public String bookId;
    public String tag;

    public AddBookShelfEvent(String bookId, String tag) {
        this.bookId = bookId;
        this.tag = tag;
    }
}
