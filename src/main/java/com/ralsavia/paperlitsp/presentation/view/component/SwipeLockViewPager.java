/*
 * ViewPager whose swiping can be switched off; it starts locked.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeLockViewPager extends ViewPager {

    private boolean swipeLocked = true;

    public SwipeLockViewPager(final Context context) {
        super(context);
    }

    public SwipeLockViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // While locked, both touch handlers return false without calling the superclass, so drags
        // never change pages; unlocked, they defer to ViewPager.
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }

    /**
     * Passing true locks swiping; false restores it.
     */
    public void setLockPagesEnabled(final boolean enabled) {
        this.swipeLocked = enabled;
    }

}
