/*
 * Loads one issue's table of contents and shows it as a list in a ModelListView. loadIssue stores
 * the id and asks the publication interactor to load it with IssueListener. The listener returns
 * the result to showItems or showError.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.PublicationPresenter;
import com.ralsavia.paperlitsp.interactor.PublicationView;
import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapper;
import com.ralsavia.paperlitsp.presentation.view.ModelListView;
import com.ralsavia.reader.cache.TableOfContents;

import java.util.List;

public class IssuePresenter {

	private final PublicationPresenter interactor;
	private PublicationView            listener = new IssueListener(this);
	/**
	 * Kept so requestIssue can pass the id last given to loadIssue.
	 */
	private String                     issueId;
	private ModelListView              view;
	private TocMapper                  mapper;

	public IssuePresenter(final PublicationPresenter interactor,
						  final TocMapper mapper) {
		this.interactor = interactor;
		this.mapper = mapper;
	}

	public void start() {

	}

	public void stop() {
	}

	public void detachView() {
		view = null;
	}

	public void attachView(final ModelListView view) {
		this.view = view;
	}

	public void loadIssue(final String issueId) {
		this.issueId = issueId;
		fetchIssue();
	}

	private void fetchIssue() {
		requestIssue();
	}

	private void requestIssue() {
		interactor.loadPublication(issueId, listener);
	}

	void showItems(final TableOfContents items) {
		// Nothing is shown without both a mapper and an attached view, and a null mapped list is
		// skipped, so a result arriving after detachView is dropped.
		if (mapper != null && view != null) {
			List<TocElement> tocList = mapper.toTocList(items);

			if (tocList != null) {
				view.showTocElements(tocList);
			}
		}
	}

	void showError(final KeyProvider error) {
		if (view != null) {
			view.showMessage(error.getToken());
		}
	}
	
}
