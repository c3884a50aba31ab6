/*
 * Wraps a single description string so it can serve as a spinner entry.
 */
package com.norvalia.model;

/**
 * A spinner entry that shows a description.
 */
public class DescItem {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
