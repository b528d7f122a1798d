/*
 * Supplies list rows that each show one page thumbnail from a page source, and reuses rows through
 * a holder stored in each view's tag. A fresh row inflates the container, sizes its lower layout
 * and adds an image view; a recycled row is only rebound. Each row shows the page's thumbnail URI
 * or, when there is none, a shared black bitmap built once. Each row is also scrolled by a fixed
 * fraction of the offset given at construction.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.ui.PageSource;

public class PdfThumbnailAdapter extends BaseAdapter {

	private final Activity activity;
	private final PageSource pages;
	private final int scrollOffset;
	private final int thumbWidth = 190;
	private final int thumbHeight = 250;
	private ThumbnailHolder holder;
	private LinearLayout container;
	private LinearLayout lowerLayout;
	Bitmap blankBitmap = null;

	public PdfThumbnailAdapter(Activity act, PageSource pageSource, int scrollOffset) {
		this.activity = act;
		this.pages = pageSource;
		this.scrollOffset = scrollOffset;
	}

	@Override
	public int getCount() {
		return this.pages.getPageCount2();
	}

	@Override
	public Object getItem(int position) {
		return this.pages.getPageObject(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the page object's hash code, not from the position.
		return this.pages.getPageObject(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			holder = new ThumbnailHolder();
			container = (LinearLayout) 
					this.activity.getLayoutInflater().inflate(LayoutIds.reader_thumbnail_container_pdf, parent, false);
			container.setPadding(0, 0, 0, 0);
			lowerLayout = (LinearLayout)container.findViewById(ViewIds.reader_thumbnail_lower_layout);
			
			int scriptableWidth = dpToPx(thumbWidth);
			
			// The lower layout is 20 pixels wider than the image, which leaves room for the left
			// or right gravity set per position to shift it.
			int lowerWidth = scriptableWidth + 20;
			// The lower layout fills the row's height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lowerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lowerLayout.setLayoutParams(params);
			lowerLayout.setBackgroundColor(0x0);
			
			convertView = container;

			holder.container = container;
			holder.lowerLayout = lowerLayout;
			
			// getView reads child 0 of the lower layout as the page image.
			ImageView dummy = new ImageView(activity);
			LinearLayout.LayoutParams dummyParams = new LinearLayout.LayoutParams(scriptableWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			dummy.setLayoutParams(dummyParams);
			dummy.setScaleType(ImageView.ScaleType.FIT_START);

			lowerLayout.addView(dummy);

			convertView.setTag(holder);
			
		} else {
			
			holder = (ThumbnailHolder) convertView.getTag();
		}

		ImageView destImage = (ImageView) holder.lowerLayout.getChildAt(0);

		// Even positions align the image left and odd ones right, so the rows alternate.
		boolean isEven = position % 2 == 0;

		if (isEven) {
			holder.lowerLayout.setGravity(Gravity.LEFT);
		} else {
			holder.lowerLayout.setGravity(Gravity.RIGHT);
		}

		Uri pageUri = this.pages.getPageThumbUri(position);

		if (pageUri != null) {
			destImage.setImageURI(pageUri);
		} else {
			// Pages without a thumbnail URI share one lazily built black bitmap instead of
			// allocating one per row.
			this.ensureBlankBitmap();
			destImage.setImageBitmap(this.blankBitmap);
		}

		// A negative y moves the content down: an offset of 90 gives -30, and an offset of 100
		// gives -33 after integer division.
		int scrollToY = - (this.scrollOffset / 3);
		
		holder.container.scrollTo(0, scrollToY);
		
		return holder.container;
	}

	/**
	 * Builds the black bitmap at 190 by 250 dp converted to pixels, and only on the first call.
	 */
	private void ensureBlankBitmap() {

		if (this.blankBitmap == null) {
			this.blankBitmap = Bitmap.createBitmap(
							this.dpToPx(this.thumbWidth),
							this.dpToPx(this.thumbHeight), 
							Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(this.blankBitmap);
			c.drawColor(Color.BLACK);
		}
	}
	
	private int dpToPx(int dp) {
		return ReaderApplication.dpToPx(dp);
	}
}
