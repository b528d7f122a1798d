/*
 * Shows a catalog's bundles in a RecyclerView, one row per bundle with its name, bundle id and
 * poster icon. The RecyclerView callbacks go to a ProgressAwareAdapterDelegate that is built with
 * this adapter as both its item source and its loading control. The delegate picks view types and
 * calls back into createItemViewHolder and bindItemViewHolder; startLoading, stopLoading and the
 * load-more listener pass straight through to it. The bundle list is shared state: counting,
 * getItem and binding read it, while addLoadingItem and removeItem change it in place.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;

import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter implements LoadingControl, ItemAdapterDelegate {
	
	/**
	 * This is the catalog's own bundle list. A null entry in it is the loading placeholder, and
	 * getItemCount counts that entry like a bundle.
	 */
	private List<BundleInfo>	items;
	private FeedAdapterDelegate			delegate;
	
	AppListItemListener listener;
	
	public ApplicationListAdapter(Context context, RecyclerView recyclerView, BundleCatalog catalog) {
		// this is passed twice, so the delegate reaches this adapter both as ItemAdapterDelegate
		// (rows) and as LoadingControl (loading entry).
		this.delegate = new ProgressAwareAdapterDelegate(context, recyclerView, this, this);
		
		// The list from getBundles is held here, not copied, so addLoadingItem and removeItem change
		// that same list object.
		this.items = catalog.getBundles().getBundles();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return createApplicationViewHolder(inflater, parent, viewType);
	}

	public ApplicationViewHolder createApplicationViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.application_list_element, parent, false);
		return new ApplicationViewHolder(view);
	}

	@Override
	public ProgressViewHolder createProgressViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}
	
	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ApplicationViewHolder appHolder  = (ApplicationViewHolder)holder;
		
		// The position must hold a real bundle, not the null loading entry, because its getters
		// are called straight away.
		final BundleInfo appInfo = items.get(position);
		final String name = appInfo.getBundleName();
		final String id = appInfo.getBundleId();
		final String iconUrl = appInfo.getPosterUrl(); 
		
		appHolder.appNameTextView.setText(name);
		appHolder.bundleIdTextView.setText(id);
		// The placeholder is set again on every bind, ahead of the poster URI, so a reused row is
		// not left with the previous bundle's setup.
		appHolder.iconImageView.setPlaceholderResource(R.drawable.project_icon);
		appHolder.iconImageView.setImageURI(Uri.parse(iconUrl));
		
		// A new listener is made on each bind with the bundle now shown, so a reused row reports
		// its current bundle, not the one it showed before.
		holder.itemView.setOnClickListener(new ApplicationItemClickListener(this, appInfo));
	}

	@Override
	public void addLoadingItem() {
		// Appends null to the catalog's list, so getItemCount grows by one. For example, 10
		// bundles give a count of 11.
		items.add(null);
	}

	@Override
	public void removeItem(int position) {
		// remove(int) shifts every later entry down one position. Because the list is shared, the
		// catalog loses the entry too.
		items.remove(position);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return delegate.createViewHolder(parent, viewType);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		 delegate.bindViewHolder(holder, position);
	}


	@Override
	public void setLoadMoreListener(OnLoadMoreListener loadMore) {
		delegate.setLoadMoreListener(loadMore);
	}


	@Override
	public void startLoading() {
		delegate.startLoading();
	}

	@Override
	public void stopLoading() {
		delegate.stopLoading();
	}


	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public void setListener(AppListItemListener listener) {
		this.listener = listener;
	}

	/**
	 * This is an inner class, so each holder keeps a reference to its adapter. Its three views are
	 * filled by ButterKnife in the constructor.
	 */
	public class ApplicationViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.application_list_element_app_name)
		TextView appNameTextView;
		@InjectView(R.id.application_list_element_bundle_id)
		TextView bundleIdTextView;
		@InjectView(R.id.application_list_element_icon)
		CachedUrlImageView iconImageView;

		public ApplicationViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}

	}
	
}
