package com.book.reader.bean;

import java.io.Serializable;

/**
 * A book source picked for the reader (Intent extra "source").
 */
public class BookSource implements Serializable {

    public String _id;
}
