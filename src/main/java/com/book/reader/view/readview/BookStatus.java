package com.book.reader.view.readview;

/**
 * Result of opening or moving to a page.
 */
public enum BookStatus {
    NO_PRE_PAGE, NO_NEXT_PAGE, PRE_CHAPTER_LOAD_FAILURE, NEXT_CHAPTER_LOAD_FAILURE, LOAD_SUCCESS
}
