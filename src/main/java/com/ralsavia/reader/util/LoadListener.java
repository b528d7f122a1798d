/*
 * Reports a load's start, named value changes, each loaded Issue and completion.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.cache.Issue;

public interface LoadListener {
	
	public void onStarted();
	public void onValueChanged(String name, String value);
	public void onItemLoaded(UpdateListener listener, Issue item);
	public void onFinished();

}
