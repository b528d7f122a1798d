/*
 * Realigns the box image whenever the view tree lays out, so the scaling in alignImage follows the
 * view's current size. bindImage registers one instance per bound view, and releaseResources
 * removes it.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GenericContentBoxFragment owner;
	private final ImageView imageView;
	private final String align;


	public ImageLayoutListener(GenericContentBoxFragment fragment, ImageView imageView, String align) {
		owner = fragment;
		this.imageView = imageView;
		this.align = align;
	}

	@Override
	public void onGlobalLayout() {
		owner.alignImage(imageView, align);
	}
}
