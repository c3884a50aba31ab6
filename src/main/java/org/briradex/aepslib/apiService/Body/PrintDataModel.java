/*
 * An immutable label and value pair: both are set once in the constructor and only read through
 * the getters, and nulls are stored as given.
 */
package org.briradex.aepslib.apiService.Body;

/**
 * One printed receipt row: a label and its value.
 */
public class PrintDataModel {
    private final String label;
    private final String value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
