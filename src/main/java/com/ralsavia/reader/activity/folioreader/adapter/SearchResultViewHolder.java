/*
 * Holds one search result row's views and fills them from a search result, binding again only when
 * the position changes. Binding highlights the first case-insensitive match of the query in the
 * result text, shows the page index, clears the thumbnail and starts a background task to load it.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.ImageView;

import com.ralsavia.pdf.render.SearchResult;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.view.PPTextView;

public class SearchResultViewHolder {

	/**
	 * -1 matches no list position, so the first bind always runs.
	 */
	int boundPosition = -1;
	Context context;
	PPTextView title;
	ImageView thumbnail;
	PPTextView pageNumber;
	
	public SearchResultViewHolder(Context ctx) {
		this.context = ctx;
	}
	
	public void bind(SearchResult result, Integer position) {
		
		if (this.boundPosition != position.intValue()) {
			
			this.boundPosition = position;
			
			// Build the spannable text that will be shown in the title text view
			// Essentially, highlight background of the matched text in the result string of text
			
			String resultText = result.getText();
			String matchText = result.getQuery();
			int startMatch = resultText.toLowerCase().indexOf(matchText.toLowerCase());
			// For the text "Hello World" and the query "world", the match starts at 6 and ends at
			// 11, which is the span's exclusive end.
			int endMatch = startMatch + matchText.length();
			
			SpannableString spanText = new SpannableString(result.getText());
			
			BackgroundColorSpan bcs = new BackgroundColorSpan(
					this.context.getResources().getColor(ColorResources.search_word_found));
			spanText.setSpan(bcs, startMatch, endMatch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			this.title.setText(spanText);
			this.pageNumber.setText(result.getPageIndex() + "");
			
			// Clearing first keeps the previous result's image off screen while the new one loads;
			// the task compares positions before it sets its bitmap.
			this.thumbnail.setImageBitmap(null);
			
			SearchThumbnailTask sTask = new SearchThumbnailTask(this, position);
			sTask.execute(result.getUri());
		}
	}
}
