package com.ralsavia.reader.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the selected position and shows the title and description of the selected image.
 */
class GallerySelectionListener implements AdapterView.OnItemSelectedListener {

	final PPGalleryActivity activity;

	GallerySelectionListener(PPGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		if (position < activity.titles.size()) {
			activity.titleView.setText(activity.titles.get(position));
		}
		if (position < activity.descriptions.size()) {
			activity.descriptionView.setText(activity.descriptions.get(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
