/*
 * Loads catalog publications for an IssueView and shows them as issue details. start registers the
 * inner HostEventBridge with the catalog interactor. Its callbacks return to the private
 * showContent and showError, which map the results or read the error token. Both drop the result
 * when no view is attached, so a load that finishes after detachView is ignored.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogView;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueView;

public class IssueDetailPresenter {

	private final CatalogPresenter interactor;
	private final PublicationListMapper    mapper;
	/**
	 * Created once per presenter, so each call to start registers the same bridge instance.
	 */
	private CatalogView      listener = new HostEventBridge(this);
	private IssueView                     view;

	public IssueDetailPresenter(final CatalogPresenter interactor,
								final PublicationListMapper mapper) {
		this.interactor = interactor;
		this.mapper = mapper;
	}

	public void detachView() {
		view = null;
	}

	public void attachView(final IssueView view) {
		this.view = view;
	}

	private void showContent(final PublicationList publications) {
		// Mapping happens before the view check, so it runs even when the result is then dropped.
		final PublicationModelList publicationList = mapper.toPublicationList(publications);
		if (view != null) {
			view.showIssueDetails(publicationList);
		}

	}

	private void showError(final KeyProvider error) {
		// Dropped when no view is attached.
		if (view != null) {
			view.showError(error.getToken());
		}

	}

	public void start() {
		requestContent();
	}

	private void requestContent() {
		interactor.attachView(listener);
	}

	/**
	 * Forwards the catalog callbacks to the presenter.
	 */
	private class HostEventBridge implements CatalogView {

		/**
		 * Every callback goes to this presenter; because the bridge is nested in it, the bridge
		 * can call its private methods.
		 */
		private final IssueDetailPresenter presenter;

		//~ Constructors -------------------------------------------------------------------------------------------------

		HostEventBridge(final IssueDetailPresenter presenter) {
			this.presenter = presenter;
		}

		//~ Methods ------------------------------------------------------------------------------------------------------

		/**
		 * On publications loaded.
		 *
		 * @param publications the publications 
		 */
		@Override
		public void onPublicationsLoaded(final PublicationList publications) {
			presenter.showContent(publications);
		}

	
		/**
		 * On error.
		 *
		 * @param error the error message
		 */
		@Override
		public void onError(final KeyProvider error) {
			presenter.showError(error);
		}
	}

}
