package com.book.reader.bean.support;

import com.book.reader.bean.BookMixAToc;

import java.util.List;

/**
 * A book's chapters start..end (1-based, inclusive; end 0 = to the last) queued for download. An
 * empty queue item only wakes the service to take the next book.
 */
public class DownloadQueue {

    public String bookId;
    public List<BookMixAToc.mixToc.Chapters> list;
    public int start;
    public int end;
    public int countChapters;
    public boolean isFinish = false;
    public boolean isCancel = false;

    public DownloadQueue() {
    }

    public DownloadQueue(String bookId, List<BookMixAToc.mixToc.Chapters> list, int start, int end) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
    }
}
