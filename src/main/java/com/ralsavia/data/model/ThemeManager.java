/*
 * Declares a theme service that binds background colours, text colours and string resources to
 * views by theme id, and keeps config listeners per theme. It also acts as a
 * FirebaseValueCallback.
 */
package com.ralsavia.data.model;

import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;

public interface ThemeManager extends FirebaseValueCallback {
	
	void clearListeners();
	
	void bindBackgroundColor(int theme, View view);
	
	void bindTextColor(int theme, TextView textView);
	
	void bindStringResource(int theme, TextView textView);
	
	void addListener(int theme, ConfigListener view);
	
	void removeListeners(View view);
	
	void loadConfiguration(String fontUrl);
	

}
