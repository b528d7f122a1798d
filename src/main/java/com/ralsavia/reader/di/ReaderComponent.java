/*
 * Lists each class the reader component can fill with dependencies, one inject overload per target
 * type. Callers pass an object they have already created, and its injectable members are filled in
 * place instead of a new object being made. Targets span the application, activities, fragments,
 * billing, analytics, caching, menu and folio data classes.
 */
package com.ralsavia.reader.di;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.fragment.BookmarksFragment;
import com.ralsavia.reader.fragment.SearchFragment;
import com.ralsavia.reader.ui.ReaderPresenter;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;

public interface ReaderComponent {
	void inject(ReaderApplication pPfReaderApplication);
	void inject(ReaderActivity pPfReaderActivity);
	void inject(BaseActivity pPfBaseActivity);
	/**
	 * PageCache is an injection target here, while CacheComponent is the separate component that
	 * hands out a PageCache.
	 */
	void inject(PageCache pageCache);
	void inject(PPPdfReaderActivity pptfReaderActivity);
	void inject(PPInterstitialAdActivity ppInterstitialAdActivity);
	void inject(FolioMenuBuilder folioMenuBuilder);
	void inject(LocalIssuesArchive folioLocalIssuesArchive);
	void inject(BillingService restoreService);
	void inject(BookmarksFragment bookmarksFragment);
	void inject(AnalyticsTracker bookmark);
	void inject(PPFolioReaderActivity pPfolioReaderActivity);
	void inject(ReaderPresenter readerPresenter);
	void inject(FolioData folioData);
	void inject(SearchFragment searchFragment);
}
