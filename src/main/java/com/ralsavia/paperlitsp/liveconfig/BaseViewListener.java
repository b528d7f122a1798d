package com.ralsavia.paperlitsp.liveconfig;

import android.view.View;

import com.ralsavia.data.model.ConfigListener;

/**
 * Base listener of view value changes.
 */
public abstract class BaseViewListener
		implements ConfigListener {
	
	private View view;
	
	public BaseViewListener(final View view) {
		this.view = view;
	}
	
	@Override
	public View getView() {
		return view;
	}
	
	// listeners are equal when they are bound to the same view
	@Override
	public boolean equals(final Object o) {
		boolean eq = o == this;
		
		if (!eq && o instanceof BaseViewListener) {
			View v = ((BaseViewListener)o).getView();
			// A listener with a null view equals only itself. Listeners of different types bound
			// to the same view are equal.
			eq = (v != null) && v.equals(view);
		}
		
		return eq;
	}
}
