package com.ralsavia.data.model;

import android.view.View;

/**
 * A themed item: onValue gives it a data object, getView returns what gets themed.
 */
public interface ConfigListener {
	
	void onValue(Object object);
	
	View getView();

}
