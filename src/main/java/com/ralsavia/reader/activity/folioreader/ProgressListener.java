/*
 * Receives integer progress updates; the unit is set by whoever reports them.
 */
package com.ralsavia.reader.activity.folioreader;

public interface ProgressListener {
    public void onProgress(int progress);
}
