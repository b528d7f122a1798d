/*
 * Maps implementation classes onto the interfaces that the rest of the app injects, and builds one
 * side panel. The provider factories that take a ViewModule call a bind method on each get(),
 * passing an instance fetched from their own Provider. Each bind method only returns its argument,
 * so whether callers share an instance depends wholly on that Provider.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.paperlitsp.controller.IssueUpdateChecker;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.interactor.ActionInteractor;
import com.ralsavia.paperlitsp.interactor.ActionRequestInteractor;
import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogPresenterImpl;
import com.ralsavia.paperlitsp.interactor.FileReadInteractor;
import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.interactor.IssuesPresenterImpl;
import com.ralsavia.paperlitsp.interactor.ListInteractor;
import com.ralsavia.paperlitsp.interactor.ListLoadInteractor;
import com.ralsavia.paperlitsp.interactor.PagedInteractor;
import com.ralsavia.paperlitsp.interactor.PagedLoadInteractor;
import com.ralsavia.paperlitsp.interactor.PublicationPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenterImpl;
import com.ralsavia.paperlitsp.model.IssueLoader;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.fragment.SidePanel;
import com.ralsavia.reader.util.LoadListener;

public class ViewModule {

	/**
	 * Each bind method returns its argument unchanged, so the implementation built elsewhere is
	 * exposed under the interface type.
	 */
	CatalogPresenter bindCatalogPresenter(final CatalogPresenterImpl presenter) {
		// A null presenter passes straight through here; HelperProviderFactory then throws
		// NullPointerException instead of returning it.
		return presenter;
	}

	PagedInteractor bindPagedInteractor(final PagedLoadInteractor interactor) {
		// PresenterProviderFactory passes in the PagedLoadInteractor from its Provider on each
		// get().
		return interactor;
	}

	CacheListener bindCacheListener(final IssueLoader interactor) {
		// This compiles only because IssueLoader is a CacheListener; the return adds no wrapping.
		return interactor;
	}

	IssuesPresenter bindIssuesPresenter(final IssuesPresenterImpl interactor) {
		return interactor;
	}

	ListInteractor bindListInteractor(final ListLoadInteractor interactor) {
		return interactor;
	}

	PublicationPresenter bindPublicationPresenter(final FileReadInteractor interactor) {
		// Callers of PublicationPresenter receive the FileReadInteractor itself;
		// NavigatorProviderFactory relies on this mapping.
		return interactor;
	}

	ActionInteractor bindActionInteractor(final ActionRequestInteractor requestInteractor) {
		return requestInteractor;
	}

	SubscriptionPresenter bindSubscriptionPresenter(final SubscriptionPresenterImpl bindings) {
		return bindings;
	}

	/**
	 * A CachedDataSource serves as the SocialSessionListener, and an IssueUpdateChecker as the
	 * LoadListener.
	 */
	SocialSessionListener bindSocialSessionListener(final CachedDataSource cacheHandler) {
		return cacheHandler;
	}

	LoadListener bindLoadListener(final IssueUpdateChecker updateChecker) {
		return updateChecker;
	}

	/**
	 * Builds a new SPTableOfContentsDialogFragment per call; nothing here keeps it.
	 */
	SidePanel provideSidePanel() {
		// The return type is SidePanel, so callers see only that interface of the dialog fragment.
		return new SPTableOfContentsDialogFragment();
	}
}
