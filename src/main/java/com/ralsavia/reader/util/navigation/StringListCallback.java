package com.ralsavia.reader.util.navigation;

import java.util.List;

/**
 * Single-method callback that hands a list of strings to its receiver.
 */
public interface StringListCallback {

    /**
     * Deliver a list of strings.
     * @param data The string list.
     */
    void deliver(List<String> data);
}
