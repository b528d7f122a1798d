/*
 * Fills a table-of-contents list from a PageSource: each row is a recycled or newly inflated
 * folio_list_element with an icon, an optional kicker line and a title, and the text colours are
 * applied on every bind. The row count comes from tocProvider.getCurrentPage(), and each row's
 * data comes from the PageSource accessors by position.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.view.PPTextView;

public class PPTableOfContentsAdapter extends BaseAdapter {
	private final PageSource tocProvider;
	private final ProgressBarStyler textStyler = new ProgressBarStyler();
	
	// Holder for one TOC cell view
	private TocViewHolder holder;
	private final FragmentActivity activity;

	public PPTableOfContentsAdapter(FragmentActivity activity, PageSource pageSource) {
		this.activity = activity;
		tocProvider = pageSource;
	}

	@Override
	public int getCount() {
		return tocProvider.getCurrentPage();
	}

	@Override
	public Object getItem(int position) {
		return tocProvider.getPageData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	// Render a single TOC cell
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView scrubberImageView;
		
		// Rows are inflated once and then recycled through the tag. The holder field is reassigned
		// on every call and only carries the row being bound.
		if (convertView == null) {
			holder = new TocViewHolder();
	        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.folio_list_element, parent, false);
            holder.rootView = convertView;
            // The holder is attached to the convertView
            convertView.setTag(holder);
        } else {
            holder = (TocViewHolder) convertView.getTag();
        }

		// Retrieve various views from the inflated XML
		scrubberImageView = (ImageView) holder.rootView.findViewById(ViewIds.toc_image);
		// The holder keeps only the root, so the child views are looked up again on each bind.
		final PPTextView kickerName = (PPTextView) holder.rootView.findViewById(ViewIds.toc_kicker_name);
		textStyler.applyTextColor(activity.getResources(), "ui-panels-secondary-text", ColorResources.panels_secondary_text, kickerName);
		final PPTextView titleName = (PPTextView) holder.rootView.findViewById(ViewIds.toc_title_name);
		textStyler.applyTextColor(activity.getResources(), "ui-panels-text", ColorResources.panels_text, titleName);
		
		// Retrieve the metadata associated with this page
		try {
			// If loading the icon runs out of memory, a warning is logged, a collection is
			// requested, and the row still gets its text.
			scrubberImageView.setImageURI(tocProvider.getPageIconUri(position));
		} catch (OutOfMemoryError e) {
			Log.w("Reader", "PPTableOfContentsAdapter.getView - memory warning");
			System.gc();
		}
		// A null key hides the kicker with GONE so that it takes no space; an empty string still
		// shows it.
		final String info = tocProvider.getPageKey(position);
		
		// If a textual description is defined for the page
		if (info != null) {
			kickerName.setVisibility(View.VISIBLE);
			kickerName.setText(info);
		} else {
			kickerName.setVisibility(View.GONE);
		}
		
		titleName.setText(tocProvider.getPageTitle(position));

		return holder.rootView;
	}
}
