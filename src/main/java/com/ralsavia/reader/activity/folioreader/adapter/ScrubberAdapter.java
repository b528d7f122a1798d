/*
 * Supplies small page images to a scrubber gallery from a PageSource. Each getView reuses or
 * inflates a single ImageView, then loads the page's image URI through the BitmapLoader at 50 by
 * 50. When the page has no URI, it shows a shared placeholder filled with the panels background
 * colour.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.util.ColorBitmap;
import com.ralsavia.reader.util.debug.Logger;

public class ScrubberAdapter extends BaseAdapter {

	private final BitmapLoader bitmapLoader;
	private final PageSource dataProvider;
	private final Activity activity;
	
	/**
	 * Coloured once in the constructor; every page without an image shows this same bitmap.
	 */
	private final ColorBitmap placeholderBitmap = new ColorBitmap(50, 50);
	
	// Holder for one page cell view
	private ScrubberViewHolder holder;
	/**
	 * The cell bound by the latest getView call; it is reassigned on every call.
	 */
	private ImageView currentImage;

	public ScrubberAdapter(Activity activity, PageSource dataProvider, BitmapLoader bitmapLoader) {
		this.dataProvider = dataProvider;
		this.activity = activity;
		this.bitmapLoader = bitmapLoader;

		placeholderBitmap.setColor(activity.getResources().getColor(ColorResources.panels_background));
	}

	@Override
	public int getCount() {
		return dataProvider.getPageCount2();
	}

	@Override
	public Object getItem(int position) {
		return dataProvider.getPageObject(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Render a single scrubber cell
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated root is the ImageView itself, so the cell view and the holder's image are
		// one object.
		if (convertView == null) {
			holder = new ScrubberViewHolder();
			currentImage = (ImageView) activity.getLayoutInflater().inflate(LayoutIds.scrubber_bar_gallery_image, parent, false);
	        convertView = currentImage;
	        holder.imageView = currentImage;
	            
            // The holder is attached to the convertView
	        convertView.setTag(holder);
        } else {
            holder = (ScrubberViewHolder) convertView.getTag();
            currentImage = holder.imageView;
        }
			
		// Retrieve the image associated with this page
		final Uri imageURI = dataProvider.getPageUri(position);
		// When the load throws OutOfMemoryError, setImageBitmap is skipped, so a recycled cell
		// keeps its earlier bitmap; a warning is logged and a collection is requested.
		try {
			if (imageURI != null) {
				final Bitmap scrubberBitmap = bitmapLoader.loadFromUri(imageURI, 50, 50);
				currentImage.setImageBitmap(scrubberBitmap);
			} else {
				currentImage.setImageBitmap(placeholderBitmap.getBitmap());
			}
		} catch (OutOfMemoryError e) {
			Logger.warning("OutOfMemoryError rendering the scrubber image. Trying to GC");
			System.gc();
		}

		return currentImage;
	}
}
