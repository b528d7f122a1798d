/*
 * Draws a filled circle in the enabled or disabled colour. Also computes layout params that size
 * and space the bullets for a given number of panels.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavia.reader.ColorResources;

/**
 * View drawing a circular bullet.
 * <br/>
 * {@code #setEnabled(boolean)} state changes the display color of the bullet.
 */
public class PageBulletView extends ImageView {

	private int activeColor = Color.WHITE;
	private int inactiveColor = getResources().getColor(ColorResources.navigator_bullet_background);


	public PageBulletView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int color = isEnabled() ? activeColor : inactiveColor;
		// The width serves as the diameter, so the view is expected to be square. The circle is
		// centred at (r/2, r/2).
		int r = getWidth(); 
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		p.setAntiAlias(true);
		canvas.drawCircle(r/2, r/2, r/2, p);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Redraws so the colour follows the new state.
		invalidate();
	}
	
	public static LinearLayout.LayoutParams createBulletLayoutParams(Context context, int numPanels, int width) {

		int distance;
		int bulletSize;
		final Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Uses integer division, so this branch runs when width is below numPanels*13, and
		// numPanels must be positive or the division throws. Example: width 100 with 10 panels
		// gives 0, so slotSize is 10, margin is (int)2.307 = 2, bulletSize is density*6 and each
		// side gets density*2. Wider layouts get a fixed 7 and 3, each multiplied by density.
		if((width/(numPanels*13))<1) {
    		int slotSize = width/numPanels;

    		float proportion = 0.23076923f;
    		int margin = (int)(proportion*slotSize);
    		bulletSize = (int)(dm.density*(slotSize-2*margin));
    		distance = (int)(dm.density*margin);
    	}else {
    		bulletSize = (int)(dm.density*7);
    		distance = (int)(dm.density*3);
    	}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bulletSize, bulletSize);
		// Margins are set only on the left and right, so bullets sit in a row.
		params.setMargins(distance, 0, distance, 0);
		params.gravity = Gravity.CENTER;
		return params;
		
	}
}
