/*
 * Feeds a Gallery with one full-size image view per file in the given list, decoding each file's
 * bitmap from disk whenever its view is bound. Recycled views are reused through the holder stored
 * in the view's tag.
 */
package com.ralsavia.reader.config;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

public class FileGalleryAdapter extends BaseAdapter {

	private final Context context;
	private final List<File> files;
	private ImageView imageView;
	private FileViewHolder holder;

	public FileGalleryAdapter(Context context, List<File> files) {
		this.files = files;

		this.context = context;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is built only when the gallery has none to recycle; its tag carries the
		// holder so later reuse can find it.
		if (convertView == null) {
			holder = new FileViewHolder(this);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			holder.imageView = imageView;
			imageView.setTag(holder);
		}
		else {
			holder = (FileViewHolder) convertView.getTag();
			imageView = (ImageView) convertView;
		}

		// Decoding runs synchronously on each bind; an undecodable file gives a null bitmap and an
		// empty view.
		imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getAbsolutePath()));

		return imageView;
	}
}
