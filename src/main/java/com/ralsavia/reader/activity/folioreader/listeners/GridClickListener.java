package com.ralsavia.reader.activity.folioreader.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.reader.ui.ReaderControls;

/**
 * Click listener that handles quick seek to any page when pressing on the
 * page thumbnail images
 */
public class GridClickListener implements AdapterView.OnItemClickListener {

	private final ReaderControls pageData;
	
	public GridClickListener(ReaderControls pageData) {
		this.pageData = pageData;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		// The grid position is used directly as the page index, with no mapping through a
		// PageSource.
		pageData.setIndexEnabled(pos, true);
	}
}
