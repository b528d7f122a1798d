/*
 * Web view activity shown as a centered dialog over a darkened background, with no header,
 * navigation, logo or close button, and using the local index.
 */
package com.ralsavia.reader.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralsavia.reader.config.PPConfiguration;

public class DimmedDialogActivity extends PPAbstractWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Disable transition anim
		overridePendingTransition(0, 0);
		
		// Darken the previous Activity
		
		Window window = this.getWindow();
		View contentView = window.getDecorView().findViewById(android.R.id.content);
		
		PPConfiguration configuration = PPConfiguration.getInstance();
		
		// Falls back to the built-in color when the configuration has no ui-panels-darkening-layer
		// entry; the color is painted on the content view, not the window.
		int color = configuration.getColorOrDefault("ui-panels-darkening-layer", Color.parseColor("#80000000"));
		contentView.setBackgroundColor(color);
	}
	
	public DimmedDialogActivity(){
		super();
		
		headerVisible = false;
		showNavigation = false;
		showLogo = false;
		showClose = false;
		
		useLocalIndex = true;
			
	}
	
	@Override
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams layoutParams) {
		
		
		
		// Only gravity is changed, so width and height keep whatever the incoming params hold; the
		// same object is modified and returned.
		layoutParams.gravity = Gravity.CENTER;
		
		return layoutParams;
	}
	

	
	

}
