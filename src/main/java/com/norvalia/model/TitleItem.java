/*
 * Wraps one title for a spinner entry; the title is null until setTitle is called.
 */
package com.norvalia.model;

/**
 * A spinner entry that shows a title.
 */
public class TitleItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
