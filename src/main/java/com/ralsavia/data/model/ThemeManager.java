package com.ralsavia.data.model;

import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;

/**
 * Applies theme colours, text styles, fonts and item themes to views; also receives Firebase value
 * callbacks.
 */
public interface ThemeManager extends FirebaseValueCallback {
	
	void reset();
	
	void applyBackground(int theme, View view);
	
	void applyTextColor(int theme, TextView textView);
	
	void applyTextStyle(int theme, TextView textView);
	
	void applyItemTheme(int theme, ThemeView view);
	
	void applyTheme(View view);
	
	void applyFont(String fontUrl);
	

}
