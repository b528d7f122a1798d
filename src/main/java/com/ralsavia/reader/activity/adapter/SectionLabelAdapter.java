/*
 * Supplies Gallery items that show each IndexedLabel's text in a PPTextView inflated from
 * reader_section_label. A newly inflated view gets the "ui-panels-text" color through the
 * ProgressBarStyler and wrap-content Gallery layout params. A recycled view is found through its
 * LabelHolder tag and only has its text replaced.
 */
package com.ralsavia.reader.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.view.PPTextView;

import java.util.List;

/**
 * Adapter per le label delle sezioni.
 *
 */
public class SectionLabelAdapter extends BaseAdapter {

	private final List<IndexedLabel> items;
	private final Activity activity;
    private final ProgressBarStyler textStyler;

	public SectionLabelAdapter(List<IndexedLabel> items, Activity activity, ProgressBarStyler textStyler) {
		this.items = items;
		this.activity = activity;
		this.textStyler = textStyler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the item's hash code, so equal hash codes give equal ids.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        PPTextView label;
        if (convertView == null) {
        	holder = new LabelHolder();
        	label = (PPTextView) activity.getLayoutInflater().inflate(LayoutIds.reader_section_label, parent, false);
        	// Color is applied only at inflation; recycled views keep it.
        	textStyler.applyTextColor(activity.getResources(), "ui-panels-text", ColorResources.panels_text, label);
            // Each label sizes to its text in both directions.
            label.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
        	holder.label = label;
        	label.setTag(holder);
        } else {
        	// Assumes convertView came from this adapter and carries a LabelHolder tag.
        	label = ((LabelHolder)convertView.getTag()).label;
        }
        label.setText(items.get(position).getLabel());
       return label;
	}

}
