package com.book.reader.view.readview;

/**
 * Events of the reader's page view and its page factory.
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter);

    void onPageChanged(int chapter, int page);

    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();

    void onFeedBackClick();

    void onRetryClick();

    void onAD();
}
