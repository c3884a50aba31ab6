/*
 * Pairs a name with a description for a spinner entry; both are null until set, and nothing ties
 * one to the other.
 */
package com.norvalia.model;

/**
 * A spinner entry with a name and a description.
 */
public class SpinnerItem {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
