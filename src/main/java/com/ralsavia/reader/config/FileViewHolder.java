/*
 * Holds a recycled gallery image view together with its owning adapter.
 */
package com.ralsavia.reader.config;

import android.widget.ImageView;

class FileViewHolder {
	ImageView imageView;
	final FileGalleryAdapter owner;

	FileViewHolder(FileGalleryAdapter owner) {
		this.owner = owner;
	}
}
