/*
 * Forwards publication-loading callbacks to IssuePresenter: a loaded table of contents goes to
 * showItems and an error goes to showError, each on the presenter given at construction.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.PublicationView;
import com.ralsavia.reader.cache.TableOfContents;

class IssueListener implements PublicationView {

	final IssuePresenter presenter;

	IssueListener(final IssuePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPublicationLoaded(final TableOfContents items) {
		presenter.showItems(items);
	}

	@Override
	public void onError(final KeyProvider error) {
		presenter.showError(error);
	}
}
