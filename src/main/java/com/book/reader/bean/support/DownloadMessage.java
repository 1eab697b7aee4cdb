package com.book.reader.bean.support;

/**
 * A download state message for a book (queued, already queued, failed, complete).
 */
public class DownloadMessage {

    public String bookId;
    public String message;
    public boolean isComplete;

    public DownloadMessage(String bookId, String message, boolean isComplete) {
        this.bookId = bookId;
        this.message = message;
        this.isComplete = isComplete;
    }
}
