/*
 * Lists the favourites of the application's current issue list in the table-of-contents row
 * layout: each row shows the favourite's image, its title as the kicker line and its subtitle as
 * the title line. addItem and removeItem hand the adapter's own list to a FavoriteStore, and
 * containsItem checks that same list, so getCount and getView read the list object those calls
 * receive.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.view.PPTextView;

public class SectionListAdapter extends BaseAdapter {
	/**
	 * Fetched once in the constructor and never replaced.
	 */
	private final FavoriteList items;
	private final FavoriteStore itemHelper;
	
	private final ProgressBarStyler textStyler = new ProgressBarStyler();
	
	// Holder for one page cell view
	private SectionViewHolder holder;
	private final FragmentActivity activity;

	public SectionListAdapter(FragmentActivity activity) {
		this.activity = activity;
		items = ReaderApplication.getInstance().getCurrentIssueList();
		itemHelper = new FavoriteStore();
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
		// Ids are the hashCode of the favourite's unique id, so unique ids that hash alike give
		// the same item id.
		return items.get(position).getUniqueId().hashCode();
	}

	// Render a single list cell
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView scrubberImageView;
		
		// Recycling works as in the table of contents: the row is inflated once, a
		// SectionViewHolder is stored as its tag, and the holder is read back for recycled rows.
		if (convertView == null) {
			holder = new SectionViewHolder();
	        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.folio_list_element, parent, false);
            holder.rootView = convertView;
            // The holder is attached to the convertView
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

		// Retrieve various views from the inflated XML
		scrubberImageView = (ImageView) holder.rootView.findViewById(ViewIds.toc_image);
		final PPTextView kickerName = (PPTextView) holder.rootView.findViewById(ViewIds.toc_kicker_name);
		textStyler.applyTextColor(activity.getResources(), "ui-panels-secondary-text", ColorResources.panels_secondary_text, kickerName);
		final PPTextView titleName = (PPTextView) holder.rootView.findViewById(ViewIds.toc_title_name);
		textStyler.applyTextColor(activity.getResources(), "ui-panels-text", ColorResources.panels_text, titleName);
		
		// Retrieve the metadata associated with this item
		final Favorite current = items.get(position);
		// A null image URL is passed as a null Uri instead of being parsed.
		scrubberImageView.setImageURI(current.getImageUrl() != null ? Uri.parse(current.getImageUrl()) : null);
		// Unlike the table of contents, an empty title hides the kicker just as a null one does.
		final String info = current.getTitle();
		
		// If a textual description is defined for the item
		if (info != null && !info.equals("")) {
			kickerName.setVisibility(View.VISIBLE);
			kickerName.setText(info);
		} else {
			kickerName.setVisibility(View.GONE);
		}
		
		// The subtitle is set whether or not the kicker is shown.
		titleName.setText(current.getSubtitle());

		return holder.rootView;
	}

	public boolean containsItem(Favorite favorite) {
		return items.contains(favorite);
	}

	/**
	 * Both changes are delegated to the FavoriteStore together with the adapter's list.
	 */
	public void addItem(Favorite favorite) {
		itemHelper.addFavorite(favorite, items);
	}

	public void removeItem(Favorite favorite) {
		itemHelper.removeFavorite(favorite, items);
	}
}
