/*
 * Shows a publication list with one selected issue in an IssueTitleView. The list is loaded once
 * and replayed from memory afterwards. reload records forceReload, then either asks the catalog
 * interactor to call back DocumentListener or, when content is cached, shows the cached content
 * again. showContent caches the list and keeps the first non-empty issue id it receives.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.text.TextUtils;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogView;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapper;
import com.ralsavia.paperlitsp.presentation.view.IssueTitleView;

public class DocumentPresenter {

	private IssueTitleView      view;
	private final CatalogPresenter interactor;
	/**
	 * Package-visible because DocumentListener uses it to map loaded publications.
	 */
	final PublicationListMapper    mapper;
	private String                 contentId;
	private PublicationModelList   content;
	/**
	 * Read by DocumentListener to decide whether the first issue stays in the list.
	 */
	boolean                     forceReload = false;

	private final CatalogView listener = new DocumentListener(this);

	public DocumentPresenter(final CatalogPresenter interactor,
							 final PublicationListMapper mapper) {
		this.interactor = interactor;
		this.mapper = mapper;
	}

	public void setView(final IssueTitleView view) {
		this.view = view;
	}

	public void clearView() {
		this.view = null;
	}

	public void reload(final boolean forceReload) {

		this.forceReload = forceReload;
		if (content == null) {
			loadContent();
		}
		else {
			showContent(content, contentId);
		}

	}

	private void loadContent() {
		requestContent();
	}

	private void requestContent() {
		interactor.attachView(listener);
	}

	  void showContent(final PublicationModelList content, final String idIssue) {
		this.content = content;
		// An id already chosen, for example by displayContent, wins over the one a load suggests:
		// with contentId "a" and idIssue "b", "a" is shown.
		if (TextUtils.isEmpty(contentId)) {
			contentId = idIssue;
		}

		if (view != null) {
			view.showIssueWithTitle(content, contentId);
		}

	}

	void showError(final KeyProvider error) {
		final String message = error.getToken();
		if (view != null) {
			view.showMessage(message);
		}
	}

	public void displayContent(final String idIssue, final String issueTitle) {

		contentId = idIssue;

		view.showTitleAndMessage(idIssue, issueTitle);

	}
}
