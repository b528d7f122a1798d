/*
 * Shows a list of image URLs in a Gallery, with each view sized to the visible window frame. It
 * asks PageCache for every image up front and serves views from the disk cache when it can.
 * Otherwise it requests the bitmap asynchronously and refreshes the gallery when the bitmap
 * arrives.
 */
package com.ralsavia.reader.config;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralsavia.reader.activity.PPImageGalleryActivity;
import com.ralsavia.reader.util.cache.PageCache;

import java.util.ArrayList;

import junit.framework.Assert;

public class ImageGalleryAdapter extends BaseAdapter {

	private final PPImageGalleryActivity activity;
	private final ArrayList<String> images;

	public ImageGalleryAdapter (PPImageGalleryActivity activity, ArrayList<String> images) {
		this.activity = activity;

		// A null list fails this assertion at construction instead of later in getCount.
		Assert.assertNotNull(images);
		this.images = images;

		// A prefetch with no callback only warms the cache; later getView calls pick up the
		// result.
		for (String url : this.images) {
			PageCache.getInstance().getBitmapAsync(url, null);
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,
						View convertView,
						ViewGroup parent) {

		// A new view is built on every call, and convertView is not reused.
		ImageView i = new ImageView(activity);

		Rect r = new Rect ();
		i.getWindowVisibleDisplayFrame(r);

		Log.v("Reader", "PPImageGalleryAdapter.getView - position: " +position+", window is " + r.width() + "x"+r.height() );



		int w = r.width();
		int h = r.height();

		Gallery.LayoutParams p = new Gallery.LayoutParams(w, h);

		i.setLayoutParams(p);
		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		String url = images.get(position);

		Bitmap b;

		try {
			b = PageCache.getInstance().getBitmapFromDiskCache (url, false, false);
			if (b != null) {
				i.setImageBitmap(b);

				return i;
			}
		} catch (Exception e) {
			Log.e("Reader", "PPImageGalleryAdapter.getView - " + url + ", error: " + e, e);
		}

		// Reached on a cache miss or a read error. A non-null bitmap makes ImageLoadedCallback
		// call notifyDataSetChanged, and the gallery then calls getView again.
		PageCache.getInstance().getBitmapAsync(url, new ImageLoadedCallback(this, this));

		return i;
	}
}
