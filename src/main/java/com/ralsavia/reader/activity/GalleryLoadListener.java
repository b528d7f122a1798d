package com.ralsavia.reader.activity;

import android.widget.ProgressBar;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryAdapter;
import com.ralsavia.reader.config.PostGalleryLoader;
import com.ralsavia.reader.util.ConnectionChangeReceiver;
import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Shows the gallery once PostGalleryLoader has parsed it; a gallery that fails to parse shows the
 * offline error and closes the screen.
 */
class GalleryLoadListener extends ResultCallback {

	final PPGalleryActivity activity;

	GalleryLoadListener(PPGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String targetUrl) {
		PostGalleryLoader loader = PostGalleryLoader.getInstance();
		activity.items = loader.getImages();
		activity.titles = loader.getTitles();
		activity.descriptions = loader.getDescriptions();
		ProgressBar progressBar = (ProgressBar) activity.findViewById(ViewIds.native_gallery_progress_bar);
		activity.setGalleryAdapter(new GalleryAdapter(activity, progressBar, activity.items));
	}

	@Override
	public void onFailure(Exception error) {
		ConnectionChangeReceiver.showOfflineError();
		activity.finish();
	}
}
