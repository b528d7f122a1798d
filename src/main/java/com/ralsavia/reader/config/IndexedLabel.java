/*
 * Immutable pair of an integer index and a text label, both set once in the constructor.
 */
package com.ralsavia.reader.config;

public class IndexedLabel {
    private final int index;
    private final String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
