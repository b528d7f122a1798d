/*
 * Fills four caption views from the PageSource whenever a thumb is selected, and blanks all four
 * when nothing is selected. Each value is read by position. An exception from any read is logged,
 * and values not yet read stay as empty strings, so every view is still set.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.util.debug.Logger;

/**
 *	Update text field under the scrub view when user moves to select another thumb. 
 */
public class ThumbTextUpdater implements AdapterView.OnItemSelectedListener {

	private final PageSource thumbs;
	private final TextView titleView;
	private final TextView subtitleView;
	private final TextView pageView;
	private final TextView numberView;
	
	public ThumbTextUpdater(PageSource thumbs, TextView titleView, TextView subtitleView, TextView pageView, TextView numberView) {

		this.thumbs = thumbs;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.pageView = pageView;
		this.numberView = numberView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

		String titleText 	= "";
		String subtitleText = "";
		String pageText 	= "";
		String numText 		= "";
		
		try {
			pageText = thumbs.getPageName(pos);
			subtitleText = thumbs.getPageLabel(pos);
			// A null label is passed on as null instead of being upper-cased.
			if (subtitleText != null) {
				subtitleText = subtitleText.toUpperCase();
			}
			numText = thumbs.getPageHtml(pos);
			titleText = thumbs.getPageStyle(pos);
		}
		catch(Exception e) {
			Logger.warning("unable to populate thumb text: " + e.getMessage());
		}			
		// The label goes to titleView, the HTML text to subtitleView, the name to pageView and the
		// style to numberView.
		titleView.setText(subtitleText);
		subtitleView.setText(numText);
		
		pageView.setText(pageText);
		numberView.setText(titleText);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		titleView.setText("");
		subtitleView.setText("");
		pageView.setText("");
		numberView.setText("");
	}

}
