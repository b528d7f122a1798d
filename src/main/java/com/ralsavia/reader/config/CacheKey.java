/*
 * Value key made of a name, a column count, a row count and a size in whole kilobytes, with equals
 * and hashCode built from those same four fields.
 */
package com.ralsavia.reader.config;

import android.text.TextUtils;

public class CacheKey {
    private final String name;
    private final int rows;
    private final int columns;
    private final int sizeKb;

    /**
     * Arguments come as columns then rows. The byte size is cut to kilobytes by integer division,
     * so 1500 and 2047 bytes both give 1, and keys that differ only within one kilobyte compare
     * equal.
     */
    public CacheKey(String name, int columns, int rows, int sizeBytes) {
        this.name = name;
        this.rows = rows;
        this.columns = columns;
        this.sizeKb = sizeBytes / 1024;
    }

    public Integer getSizeKb() {
        return sizeKb;
    }

    public String getName() {
        return name;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if(obj != this) {
            if(obj == null || obj.getClass() != this.getClass()) {
                result = false;
            } else {
                CacheKey other = (CacheKey) obj;
                result = TextUtils.equals(this.name, other.name) &&
                         this.columns == other.columns &&
                         this.rows == other.rows &&
                         this.sizeKb == other.sizeKb;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier; a null name hashes
        // as 0, matching TextUtils.equals, which treats two nulls as equal.
        int hash = name != null ? name.hashCode() : 0;
        hash = 31 * hash + columns;
        hash = 31 * hash + rows;
        hash = 31 * hash + sizeKb;
        return hash;
    }
}
