/*
 * Declares a single no-argument, no-result check() call for implementers to carry out.
 */
package com.ralsavia.reader.util.update;

public interface UpdateCheckable {

    void check();
}
