/*
 * A list adapter that shows one row per search result in the given list, indexed by position. A
 * fresh row is inflated from the search list layout, and its title, thumbnail and page number
 * views are kept in a view holder set as the row's tag. A recycled row gets its holder back from
 * that tag. In both cases the holder's bind method fills the row, so what a row shows is decided
 * in the holder.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsavia.pdf.render.SearchResult;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.view.PPTextView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private final ProgressBarStyler utils = new ProgressBarStyler();
	private final FragmentActivity context;
	private List<SearchResult> results;
	private SearchResultViewHolder holder;
	
	public SearchResultAdapter(FragmentActivity context, List<SearchResult> resultsList) {
		super();
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it are seen on the next
		// call.
		this.results = resultsList;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			
			holder = new SearchResultViewHolder(context);
			LayoutInflater inflater = 
					(LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView= inflater
					.inflate(LayoutIds.search_list_element, parent, false);
			holder.title = (PPTextView) convertView.findViewById(ViewIds.search_list_element_result);
			holder.thumbnail = (ImageView) convertView.findViewById(ViewIds.search_list_element_page);
			holder.pageNumber = (PPTextView) convertView.findViewById(ViewIds.search_list_element_page_number);
			
			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}

		SearchResult result = results.get(position);
		// The holder skips binding when it already shows this position, so a row that comes back
		// to the same position keeps its text and thumbnail.
		holder.bind(result, position);
		
		return convertView;
	}
}
