package com.book.reader.bean.support;

/**
 * Progress of a book's download: the message shown and the book's chapter count.
 */
public class DownloadProgress {

    public String bookId;
    public String message;
    public int count;
    public boolean isAlreadyDownload;

    public DownloadProgress(String bookId, String message, int count, boolean isAlreadyDownload) {
        this.bookId = bookId;
        this.message = message;
        this.count = count;
        this.isAlreadyDownload = isAlreadyDownload;
    }
}
