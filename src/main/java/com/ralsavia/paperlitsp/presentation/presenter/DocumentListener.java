package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.CatalogView;
import com.ralsavia.paperlitsp.model.PublicationModelList;

/**
 * Forwards catalog results to DocumentPresenter and picks which issue id is shown first.
 */
class DocumentListener implements CatalogView {

	final DocumentPresenter presenter;

	DocumentListener(final DocumentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPublicationsLoaded(final PublicationList publications) {
		final PublicationModelList publicationList = presenter.mapper.toPublicationList(publications);

		final String contentId;
		// Without a forced reload and when other ids exist, the first issue is dropped from the
		// mapped list and the first of the other ids is shown. Otherwise the list is kept whole
		// and the first issue is shown.
		if (!presenter.forceReload && !publications.getOtherPublicationIds().isEmpty()) {
			// remove first issue key from the list
			publicationList.removeByKey(publications.getFirstPublicationId());
			contentId = publications.getOtherPublicationIds().get(0);
		} else {
			// show first issue
			contentId = publications.getFirstPublicationId();
		}
		presenter.showContent(publicationList, contentId);
	}

	@Override
	public void onError(final KeyProvider error) {
		presenter.showError(error);
	}
}
