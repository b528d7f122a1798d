/*
 * Runs the holder's issue action on click through Butter Knife's DebouncingOnClickListener, which
 * ignores further clicks until it is re-enabled on the main thread, so a quick double tap starts
 * the action once.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IssueActionClickListener extends DebouncingOnClickListener {
	final IssueListAdapterImpl$IssueViewHolder$$ViewInjector injector;
	final IssueListAdapterImpl$IssueViewHolder holder;

	IssueActionClickListener(IssueListAdapterImpl$IssueViewHolder$$ViewInjector injector, IssueListAdapterImpl$IssueViewHolder holder) {
		this.injector = injector;
		this.holder = holder;
	}

	@Override
	public void doClick(View view) {
		holder.startIssueAction();
	}
}
