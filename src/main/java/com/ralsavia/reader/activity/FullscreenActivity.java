/*
 * Web view activity that fills the window, centered, with no header, navigation, logo or close
 * button and without the local index. Its default color comes from the
 * ui-application-background-color setting, falling back to black.
 */
package com.ralsavia.reader.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.ralsavia.reader.config.PPConfiguration;

public class FullscreenActivity extends PPAbstractWebViewActivity {

	public FullscreenActivity() {
		super();
		
		headerVisible = false;
		showNavigation = false;
		showLogo = false;
		showClose = false;
			
		// Read once in the constructor, so this instance keeps the color that was configured when
		// it was created.
		defaultColor = PPConfiguration.getInstance().getColorOrDefault(
				"ui-application-background-color",
				Color.BLACK);
		
		useLocalIndex = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams layoutParams) {

		// Width and height are forced to MATCH_PARENT whatever the incoming params held; the same
		// params object is modified and returned.
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.CENTER;

		return layoutParams;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	

}
