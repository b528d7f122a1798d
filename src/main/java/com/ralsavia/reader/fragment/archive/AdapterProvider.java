package com.ralsavia.reader.fragment.archive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;

/**
 * Lets a host supply its own view holders, click handling and layout for the archive list. Once
 * set on the fragment, its layout provider replaces the default grid.
 */
public interface AdapterProvider {

	RecyclerView.ViewHolder createViewHolder(View inflatedView, AdapterConfig config);

	View.OnClickListener createClickListener(final RecyclerView.ViewHolder holder, final ArchiveIssue pubInfo);

	LayoutProvider getLayoutProvider();

	int getCount();

}
