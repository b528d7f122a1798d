package com.ralsavia.reader.view.folio;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.folio.Dimensions;

/**
 * Common contract for page views stacked in a ContentStackView.
 */
public interface PageView {

	/**
	 * Loads the content of this view at the specified zoom factor.
	 *
	 * @param rect specifies the sub-region to extract when factor > 1.0f
	 * @param factor zoom factor
	 */
	public void render(Rect rect, float factor);

	/**
	 * Cancels any pending load and clears the image.
	 */
	public void clearImage();

	/**
	 * Page size after the base scale factor, before zoom.
	 */
	public Dimensions getScaledSize();

	public int getScaledHeight();

	public int getScaledWidth();

	public void setBackgroundColor(int color);

	public void setLayoutParams(ViewGroup.LayoutParams layoutParams);

	public void setOnClickListener(View.OnClickListener invalidatingClickListener);

	public void setOnTouchListener(View.OnTouchListener touchListener);

}
