/*
 * Single-method callback that callers implement to run a deferred action, such as a scroll.
 */
package com.ralsavia.reader.view;

public interface ActionCallback {

    public abstract void onAction();

}
