/*
 * Holds only a circle name as text, used as one entry in circle lists.
 */
package com.norvalia.data;

/**
 * A telecom circle (CIRNM) offered for plan and balance look-ups.
 */
public class CircleItem {
    private String circleName;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
