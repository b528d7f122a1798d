/*
 * Jumps the reader to the section tapped in a section gallery.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.IndexedLabel;

import java.util.List;

class SectionItemClickListener implements AdapterView.OnItemClickListener {
    final SectionPanelFragment sectionFragment;
	final List items;

	SectionItemClickListener(SectionPanelFragment sectionFragment, List items) {
		this.sectionFragment = sectionFragment;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Items must be IndexedLabel or the cast throws; section indexes are one-based, so index 5
		// opens zero-based page 4 through setIndexEnabled.
		final IndexedLabel item = (IndexedLabel)items.get(position);
		((ReaderActivity) sectionFragment.getActivity()).getPageFragment().setIndexEnabled(item.getIndex() - 1, true);
	}
}
