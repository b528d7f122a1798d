package com.ralsavia.data.model;

import android.view.View;

/**
 * A themed item: bind gives it a data object, getView returns what gets themed.
 */
public interface ThemeView {
	
	void bind(Object object);
	
	View getView();

}
