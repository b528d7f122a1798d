/*
 * Callback that receives one string result.
 */
package com.ralsavia.reader.util;

public interface StringCallback {
    public void onResult(String result);
}
