/*
 * View that fills a downward triangle spanning its full top edge with its apex at the bottom
 * centre, coloured with the panel background from ProgressBarStyler; in the layout editor nothing
 * is set up or drawn.
 */
package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.util.ProgressBarStyler;

public class ThumbnailIndicator extends View {
	
	private Paint paint;
	private Path path;
	private ProgressBarStyler colors;

	public ThumbnailIndicator(Context context) {
		super(context);
		init();
	}

	
	public ThumbnailIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	public ThumbnailIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	private void init() {
		if (!isInEditMode()) {
			path = new Path();
			paint = new Paint();
			colors = new ProgressBarStyler();
			paint.setDither(true);
			int fillColor = colors.getColor(getResources(), "ui-panels-background", ColorResources.panels_background);
			paint.setColor(fillColor);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			super.onDraw(canvas);
			path.reset();
			// After reset the path starts at (0,0); width 40 and height 20 give corners (0,0),
			// (40,0) and (20,20), with the half width rounded down by integer division.
			path.lineTo(getWidth(), 0);
			path.lineTo(getWidth() / 2, getHeight());
			path.close();
			canvas.drawPath(path, paint);
		}
	}
}
