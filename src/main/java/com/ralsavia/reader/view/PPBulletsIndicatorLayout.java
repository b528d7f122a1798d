/*
 * Keeps a row of PageBulletView indicators in this LinearLayout, one per page. setBullets rebuilds
 * the row and enables the first bullet. selectBullet then enables exactly the bullet at the given
 * index and disables the rest.
 */
package com.ralsavia.reader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PPBulletsIndicatorLayout extends LinearLayout {

	/**
	 * bulletSize and bulletMargin only change through their setters, which store the value and
	 * redraw.
	 */
	private int bulletCount = 0, bulletSize = 8, bulletMargin = 2;
	private ArrayList<PageBulletView> bullets = new ArrayList<PageBulletView>();

	public PPBulletsIndicatorLayout(Context context) {
		super(context);
	}

	public PPBulletsIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PPBulletsIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PPBulletsIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setBulletSize(int size) {
		bulletSize = size;

		invalidate();
	}

	public void setBulletMargin(int margin) {
		bulletMargin = margin;

		invalidate();
	}

	/**
	 * Negative counts are ignored. All bullets share one layout params object, sized from the
	 * count and the screen width, and only the first starts enabled. A further call replaces the
	 * earlier bullets.
	 */
	public void setBullets(int numBullets) {

		if (numBullets >= 0) {

			bulletCount = numBullets;
			// A new list keeps selectBullet from touching bullets that were just removed; a count
			// of zero leaves an empty row.
			bullets = new ArrayList<PageBulletView>();
			removeAllViews();
			// The screen width in pixels is handed to PageBulletView as the limit for the shared
			// params.
			int maxDimen = getContext().getResources().getDisplayMetrics().widthPixels;

			LinearLayout.LayoutParams bulletLlp = PageBulletView
					.createBulletLayoutParams(getContext(), numBullets,
							maxDimen);

			for (int b = 0; b < bulletCount; b++) {
				PageBulletView bullItem = new PageBulletView(getContext());
				bullItem.setLayoutParams(bulletLlp);
				if (b == 0) {
					bullItem.setEnabled(true);
				} else {
					bullItem.setEnabled(false);
				}
				bullets.add(bullItem);
				addView(bullets.get(b));
			}

			invalidate();
		}
	}

	/**
	 * An index outside 0 to size minus 1 disables every bullet. With four bullets, selectBullet(2)
	 * enables index 2 and disables 0, 1 and 3.
	 */
	public void selectBullet(int bullNum) {

		for (int i = 0; i < bullets.size(); i++) {
			if (i != bullNum) {
				bullets.get(i).setEnabled(false);
			} else {
				bullets.get(i).setEnabled(true);
			}
		}
	}

}
