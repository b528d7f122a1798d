/*
 * Relative layout that, after every layout pass, asks its hosting activity to resize its window;
 * the context must be a PPAbstractWebViewActivity or the cast throws.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsavia.reader.activity.PPAbstractWebViewActivity;

public class PPWebViewActivityRelativeLayout extends RelativeLayout {

    public PPWebViewActivityRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // The superclass lays out the children first, so they already have their new bounds when
        // the activity resizes.
        super.onLayout(changed, l, t, r, b);
        ((PPAbstractWebViewActivity) getContext()).resizeWindow();
    }

}
