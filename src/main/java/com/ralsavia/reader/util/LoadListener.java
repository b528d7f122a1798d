package com.ralsavia.reader.util;

import com.ralsavia.reader.model.event.ActionEvent;

public interface LoadListener {
	
	public void onStarted();
	public void onValueChanged(String name, String value);
	public void onItemLoaded(UpdateListener listener, ActionEvent item);
	public void onFinished();

}
