package com.book.reader.bean.support;

/**
 * One reader theme of the theme picker.
 */
public class ReadTheme {

    public int theme;
}
