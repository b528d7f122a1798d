/*
 * Lists publications as rows. Each holder is recorded when it is created, so clearHolders can
 * release them. The selected publication is the one whose key equals selectedName. Changing it
 * through setSelectedName, or replacing the list, rebinds every row. A click on a row goes to a
 * PublicationRowClickListener built with that row's key and value.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;

import java.util.ArrayList;
import java.util.List;

public class PublicationListAdapter extends RecyclerView.Adapter<PublicationListAdapter$PublicationViewHolder> {

	private final LayoutInflater inflater;

	Context context;

	private String selectedName;

	PublicationClickListener listener;

	private PublicationModelList publications;

	private List<PublicationListAdapter$PublicationViewHolder> viewHolders = new ArrayList<>();

	ThemeManager colorRegistry;

	public PublicationListAdapter(Context context, PublicationModelList publications, String selectedName, ThemeManager colorRegistry) {
		this.context = context;
		this.publications = publications;
		this.selectedName = selectedName;
		this.colorRegistry = colorRegistry;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPublications(PublicationModelList items) {
		this.publications = items;
		notifyDataSetChanged();
	}

	public void setListener(PublicationClickListener listener) {
		this.listener = listener;
	}

	@Override
	public PublicationListAdapter$PublicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.row_publication,
				parent,
				false);
		PublicationListAdapter$PublicationViewHolder holder = new PublicationListAdapter$PublicationViewHolder(this, view);
		viewHolders.add(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(PublicationListAdapter$PublicationViewHolder holder, int position) {
		PublicationModel publicationModel = publications.get(position);
		String key = publicationModel.getKey();
		String value = publicationModel.getValue();
		holder.rowPublicationTextView.setText(value);
		// Keys are compared with TextUtils.equals, so a null key matches a null selectedName. GONE
		// takes the selection block out of the layout instead of only hiding it.
		int visibility = TextUtils.equals(key, selectedName) ? View.VISIBLE : View.GONE;
		holder.rowPublicationTextSelected.setVisibility(visibility);
		holder.itemView.setOnClickListener(new PublicationRowClickListener(this, key, value));
	}

	void setSelectedName(String value) {
		this.selectedName = value;
		notifyDataSetChanged();
	}

    @Override
	public int getItemCount() {
		// A null list counts as empty.
		return publications != null ? publications.size() : 0;
	}

	/**
	 * Removes registry listeners for every holder created so far and forgets the holders; rows
	 * created afterwards are tracked again.
	 */
	public void clearHolders() {
		for (PublicationListAdapter$PublicationViewHolder holder : viewHolders) {
			holder.release();
		}
		viewHolders.clear();
	}
}
