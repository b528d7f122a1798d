package com.ralsavia.reader.util;

import com.ralsavia.reader.model.event.ActionEvent;

public interface SelectionCallback {
	
	public void setTouchListener(ActionEvent listener);
}
