package com.ralsavia.reader.util;

/**
 * An index paired with a label.
 */
public class IndexLabel {
    /**
     * Immutable pair; nothing here checks label for null.
     */
    public final int index;
    public final String label;

    public IndexLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
