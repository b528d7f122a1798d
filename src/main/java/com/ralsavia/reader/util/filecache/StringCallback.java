/*
 * Single-method callback that receives a path string as its result.
 */
package com.ralsavia.reader.util.filecache;

public interface StringCallback {

	public void onResult(String path);
}
