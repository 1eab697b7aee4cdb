package com.book.reader.bean;

/**
 * Reply of the category request; only passed through.
 */
public class Classifybean {
}
