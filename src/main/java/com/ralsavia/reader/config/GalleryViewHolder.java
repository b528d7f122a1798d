/*
 * Holds the ImageView that GalleryAdapter keeps in a view tag for reuse.
 */
package com.ralsavia.reader.config;

import android.widget.ImageView;

class GalleryViewHolder {
	ImageView imageView;
}
