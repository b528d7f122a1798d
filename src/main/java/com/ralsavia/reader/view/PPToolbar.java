/*
 * A toolbar that tints its menu icons. tintMenu records the colour and hooks a ToolbarTintListener
 * to each ActionMenuView child. applyTint colours iconView's drawable with SRC_IN.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PPToolbar extends Toolbar {

	private int iconTint;
	ImageView iconView;



	public PPToolbar(Context context) {
		super(context);
	}

	public PPToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PPToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void tintMenu(int tintColor) {

			this.iconTint = tintColor;
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				
				// Only ActionMenuView children present now get the listener, and it replaces any
				// earlier hierarchy listener on them.
				if (child instanceof ActionMenuView) {
					((ActionMenuView) child).setOnHierarchyChangeListener(new ToolbarTintListener(this, tintColor));
				}
			}
	}
	
	public void applyTint() {
		// iconView is assigned outside this class. iconTint starts at 0, so the skip applies only
		// after Integer.MAX_VALUE was passed to tintMenu.
		if (iconView != null && iconTint != Integer.MAX_VALUE) {
			iconView.getDrawable().setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
		}
	}
	
}
