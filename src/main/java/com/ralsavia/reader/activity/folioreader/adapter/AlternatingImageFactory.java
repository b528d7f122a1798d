/*
 * Supplies image views to a ViewSwitcher: each makeView call flips a flag and passes one of two
 * image slots to prepareImage, which returns that slot or a new full-size, centre-fitted ImageView
 * on a transparent background.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Creates the images of a view switcher, alternating between two image slots.
 */
public class AlternatingImageFactory implements ViewSwitcher.ViewFactory {
	private boolean showFirst = false;
	private ImageView firstImage;
	private ImageView secondImage;

	private final Context context;
	
	public AlternatingImageFactory(Context context) {
		this.context = context;
	}

	@Override
	public View makeView() {
		ImageView view;
		
		// showFirst starts false, so the first call uses the second slot and the next call the
		// first.
		if (showFirst) {
			view = prepareImage(firstImage);
		} else {
			view = prepareImage(secondImage);
		}
		
		// Alternate image on each call
		showFirst = !showFirst;
		
		return view;
	}

	/**
	 * A non-null image is returned as is, with no changes to its settings.
	 */
	private ImageView prepareImage(ImageView cachedImage) {
		ImageView image = cachedImage;
		
		if (image == null) {
			image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            image.setBackgroundColor(0x00000000);
		}
		
		return image;
	}
}
