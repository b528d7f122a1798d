/*
 * A grid adapter that shows page thumbnails after one empty leading cell, so position n shows page
 * n - 1. The cell width is derived from the screen width at construction. Each getView call reuses
 * or builds a container with one image view, cancels any unfinished load task tagged on that view
 * and starts a new ThumbnailUriLoadTask. When the bitmap arrives, the task calls back into
 * displayScaled to size the image to the cell width.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ui.PageSource;

public class ThumbnailAdapter extends BaseAdapter {

	final Activity activity;
	private final PageSource pages;
	private final int gap;
	private final int itemWidth;
	private final int thumbWidthDp = 72;
	private final int thumbHeightDp = 96;
	/**
	 * BitmapCache weighs entries in kilobytes, so a capacity of 20480 means 20 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> cache = new BitmapCache(this, 20480);

	public ThumbnailAdapter(Activity act, PageSource pageSource) {
		super();
		this.activity = act;
		this.pages = pageSource;
		
		int screenWidth = ((AppContext)this.activity.getApplication()).getScreenWidth();
		// Example: a 1080-pixel screen gives a gap of 24, a quarter width of 270 and an item width
		// of 246.
		this.gap = (int) (screenWidth / 45F);
		int maxWidth = screenWidth / 4;
		this.itemWidth = maxWidth - this.gap;
	}

	@Override
	public int getCount() {
		// The extra item is the empty first cell.
		return 1 + this.pages.getPageCount2();
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no page and returns a new placeholder object; other positions shift back
		// by one to the page index.
		return position == 0 ? new Object() : pages.getPageObject(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ContainerHolder holder = null;
		LinearLayout container = null;
		
		if (convertView == null) {
			
			holder = new ContainerHolder();
			container = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.reader_thumbnail_container_pdf, parent, false);
			// The cell is the item width plus the gap, so the gap becomes spacing on one side once
			// gravity pushes the image to the other.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					itemWidth + gap, ViewGroup.LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(params);
			holder.container = container;
			
			convertView = container;
			
			ImageView dummy = new ImageView(activity);
			// The image starts at the item width and 96 dp tall, until displayScaled replaces
			// these params with a height taken from the bitmap's aspect ratio.
			LinearLayout.LayoutParams dummyParams = 
					new LinearLayout.LayoutParams(itemWidth, ReaderApplication.dpToPx(thumbHeightDp));
			dummy.setLayoutParams(dummyParams);
			dummy.setScaleType(ImageView.ScaleType.FIT_CENTER);

			container.addView(dummy);

			convertView.setTag(holder);
			
		} else {
			
			holder = (ContainerHolder) convertView.getTag();
			container = holder.container;
		}

		Bitmap subImage = null;
		ImageView destImage = (ImageView) container.getChildAt(0);
		// Clearing first stops a recycled view from showing its previous page while the new one
		// loads.
		destImage.setImageBitmap(null);

		boolean isEven = position % 2 == 0;

		// Even positions push the image right and odd ones left, so cells 0 and 1, cells 2 and 3
		// and so on face each other.
		if (isEven) {
			container.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

		// the first cell stays empty
		Uri pageUri = position == 0 ? null : pages.getPageThumbUri(position - 1);
		
		if (pageUri != null) {
			boolean found = false;
			if (!found) {
				// The running task is kept in the image view's tag, so a recycled view can cancel
				// the load started for the page it showed before, which would otherwise overwrite
				// the new page's image.
				ThumbnailUriLoadTask priorTask = (ThumbnailUriLoadTask) destImage.getTag();
				if(priorTask != null && priorTask.getStatus() != AsyncTask.Status.FINISHED)
					priorTask.cancel(true);
				ThumbnailUriLoadTask newTask = new ThumbnailUriLoadTask(this, pageUri, destImage);
				destImage.setTag(newTask);
				newTask.execute();
			} else {
				displayScaled(destImage, subImage);
			}
		} else {
			destImage.setImageDrawable(null);
		}
		
		return container;
	}
	
	final void displayScaled(ImageView view, Bitmap image){
		// Example: a 600 by 800 bitmap gives a scale of 1.333, and at an item width of 246 that
		// makes the height 328.
		float scale = (float) image.getHeight() / image.getWidth();
		int scaledHeight = (int) (scale * itemWidth);
		LinearLayout.LayoutParams imageParams = 
				new LinearLayout.LayoutParams(itemWidth, scaledHeight);
		view.setLayoutParams(imageParams);
		view.setImageBitmap(image);
	}
}
