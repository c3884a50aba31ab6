/*
 * Wraps one name for a spinner entry; the name is null until setName is called.
 */
package com.norvalia.model;

/**
 * A spinner entry that shows a name.
 */
public class ListItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
