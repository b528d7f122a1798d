/*
 * ScrollView that keeps touches inside registered child views from being intercepted for
 * scrolling: interception is left to the base class only when the event's raw screen point lies
 * outside every visible registered view. It scrolls on touch only when its first child is a
 * ContentStackView or all of that child's children are visible. The first touch also unlocks the
 * plain scrollTo, while scrollVerticalTo always moves.
 */
package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterceptScrollView extends ScrollView {
	/**
	 * Copy-on-write, so views can be added or removed while a touch check iterates the list.
	 */
	private List<View> interceptViews;
	private boolean scrollAllowed = false;


	public InterceptScrollView(Context context) {
		super(context);
		interceptViews = new CopyOnWriteArrayList<View>();
	}


	public InterceptScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		interceptViews = new CopyOnWriteArrayList<View>();
	}


	public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		interceptViews = new CopyOnWriteArrayList<View>();
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scrollAllowed = true;
		if ((getChildAt(0) instanceof ContentStackView || allChildrenVisible()) && super.onTouchEvent(ev)) {
			Log.d("PPScrollView", "onTouchEvent() - handled: " + true + ", ev: " + ev);
			return true;
		} else {
			Log.d("PPScrollView", "onTouchEvent() - handled: " + false + ", ev: " + ev);
			return false;
		}
	}


	private boolean allChildrenVisible() {
		// Assumes a first child that is a ViewGroup; a group with no children counts as all
		// visible.
		ViewGroup v = (ViewGroup) getChildAt(0);
		for (int i = 0; i < v.getChildCount(); ++i) {
			if (v.getChildAt(i).getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isOutsideInterceptViews(ev)) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}


	@Override
	public void scrollTo(int scrollX, int scrollY) {
		if (scrollAllowed) {
			super.scrollTo(scrollX, scrollY);
		}
	}


	/**
	 * Scrolls to the specified vertical absolute position.
	 *
	 * @param y the position in scrollY dimension.
	 */
	public void scrollVerticalTo(int y) {
		super.scrollTo(0, y);
	}


	/**
	 * Invisible or gone registered views never block interception, even when the point falls
	 * inside their rect.
	 */
	private boolean isOutsideInterceptViews(MotionEvent ev) {
		boolean outside = true;
		for (View v : interceptViews) {
			RectF r = getScreenRect(v);
			if (r.contains(ev.getRawX(), ev.getRawY())) {
				if (v.getVisibility() == VISIBLE) {
					return false;
				}
			}
		}
		return outside;
	}


	private RectF getScreenRect(View v) {
		ViewGroup.LayoutParams l = v.getLayoutParams();
		int[] coords = new int[2];
		v.getLocationOnScreen(coords);
		// The size comes from the layout params, not the measured size; a MATCH_PARENT or
		// WRAP_CONTENT value gives a negative extent that contains no point.
		return new RectF(coords[0], coords[1], coords[0] + l.width, coords[1] + l.height);
	}


	public void setToInterceptTouch(View v) {
		if (!interceptViews.contains(v)) {
			interceptViews.add(v);
		}
	}


	public void removeInterceptView(View v) {
		interceptViews.remove(v);
	}


	@Override
	protected void onDetachedFromWindow() {
		interceptViews.clear();
		super.onDetachedFromWindow();
	}
}
