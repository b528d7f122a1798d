/*
 * Opens the URL given by the unique id of the clicked entry in the reader's current issue list,
 * using the activity supplied through setActivity.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.favorites.FavoriteList;

/**
 * Click listener that opens the link of the clicked list item
 */
public class ContentsClickListener implements AdapterView.OnItemClickListener {

	private Activity activity;
	private final AppContext reader;
	
	public ContentsClickListener(AppContext reader) {
		this.reader = reader;
	}
	
	public void setActivity(ReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		// Clicks that arrive before setActivity has supplied an activity are ignored, because
		// openUrl needs an activity to open the link from.
		if(activity != null) {
			FavoriteList fl = reader.getCurrentIssueList();
			ReaderApplication.openUrl(activity, fl.get(pos).getUniqueId());
		}
	}
}
