package com.book.reader.bean;

/**
 * Reply of the "to read" recommendation request; only passed through.
 */
public class RecommendBook {
}
