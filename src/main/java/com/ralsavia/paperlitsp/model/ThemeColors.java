/*
 * Navigation theme backed by three colors read from app resources at construction. Setters replace
 * a color and notify the single registered listener, and several getters share the same stored
 * values.
 */
package com.ralsavia.paperlitsp.model;

import android.content.Context;
import android.net.Uri;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.config.ColorListener;
import com.ralsavia.reader.config.NavigationTheme;

public class ThemeColors implements NavigationTheme {
	
	private int backgroundColor;
	private int altBackgroundColor;
	private int tintColor;
	private Context context;
	private ColorListener listener;
	
	

	public ThemeColors(Context context) {
		super();
		this.context = context;
		this.backgroundColor = context.getResources().getColor(R.color.primary_background_color_1);
		this.altBackgroundColor = context.getResources().getColor(R.color.primary_background_color_3);
		this.tintColor = context.getResources().getColor(R.color.primary_tint_color_1);
	}


	@Override
	public void addColorListener(ColorListener listener) {
		this.listener = listener;
	}

	@Override
	public int getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public int getSecondaryBackgroundColor() {
		return altBackgroundColor;
	}

	@Override
	public int getTintColor() {
		return tintColor;
	}

	@Override
	public void setBackgroundColor(int newColor) {
		backgroundColor = newColor;
		if(listener!=null) listener.onBackgroundChanged(backgroundColor);
	}

	@Override
	public void setSecondaryBackgroundColor(int newColor) {
		// This setter reports the new value through onSecondaryTintChanged.
		altBackgroundColor = newColor;
		if(listener!=null) listener.onSecondaryTintChanged(altBackgroundColor);
	}

	@Override
	public void setTintColor(int newColor) {
		tintColor = newColor;
		if(listener!=null) listener.onTintChanged(tintColor);
	}

	@Override
	public int getBackgroundColorForUri(Uri uri) {
		return backgroundColor;
	}


	@Override
	public int getApplicationTintColor() {
		return tintColor;
	}


	@Override
	public int getSecondaryTintColor() {
		return tintColor;
	}


}
