package com.book.reader.bean;

/**
 * One page range in the table of contents' range picker.
 */
public class ChapterListPopup {

    private String name;
    private boolean select;

    public ChapterListPopup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
