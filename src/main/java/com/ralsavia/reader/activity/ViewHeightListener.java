/*
 * On each global layout of the watched view, stores its measured height as the sign-in activity's
 * list offset and adds an OffsetLayoutListener to the list header.
 */
package com.ralsavia.reader.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
private final View view;
final PPSignInActivity activity;

ViewHeightListener(PPSignInActivity activity, View view) {
	this.activity = activity;
	this.view = view;
}
	
@Override
public void onGlobalLayout() {
	activity.listOffset = view.getMeasuredHeight();
	
	activity.listHeader.getViewTreeObserver()
			.addOnGlobalLayoutListener(new OffsetLayoutListener(this));
}

}
