package com.ralsavia.reader.di;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ReaderMembersInjector;
import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.reader.activity.BaseActivityMembersInjector;
import com.ralsavia.reader.activity.InterstitialAdActivityMembersInjector;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.PdfReaderActivityInjector;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.ReaderActivityMembersInjector;
import com.ralsavia.reader.activity.folioreader.FolioLoader;
import com.ralsavia.reader.activity.folioreader.FolioReaderActivityInjector;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.analytics3.AnalyticsSettings;
import com.ralsavia.reader.analytics2.AnalyticsTracker;
import com.ralsavia.reader.analytics2.AnalyticsTrackerInjector;
import com.ralsavia.reader.billing.AuthorizerFactory;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.BillingServiceMembersInjector;
import com.ralsavia.reader.billing.BillingClient;
import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.archive.ArchiveMembersInjector;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.FeedLoaderProvider;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.folio.FolioDataMembersInjector;
import com.ralsavia.reader.folio.FolioDataParser;
import com.ralsavia.reader.di2.ContentParserFactory;
import com.ralsavia.reader.di2.FolioHelperFactory;
import com.ralsavia.reader.di2.FolioReaderFactory;
import com.ralsavia.reader.di2.FragmentFactory;
import com.ralsavia.reader.di2.ProcessorFactory;
import com.ralsavia.reader.di2.PublicationStoreFactory;
import com.ralsavia.reader.di2.ReaderServiceFactory;
import com.ralsavia.reader.di2.RepositoryFactory;
import com.ralsavia.reader.di2.ResourceFactory;
import com.ralsavia.reader.di2.TrackerFactory;
import com.ralsavia.reader.di2.UtilFactory;
import com.ralsavia.reader.di2.ViewSettingsFactory;
import com.ralsavia.reader.fragment.BookmarksFragment;
import com.ralsavia.reader.fragment.BookmarksFragmentInjector;
import com.ralsavia.reader.fragment.SearchFragment;
import com.ralsavia.reader.fragment.SearchFragmentMembersInjector;
import com.ralsavia.reader.fragment.SidePanel;
import com.ralsavia.reader.ui.FolioMembersInjector;
import com.ralsavia.reader.ui.ReaderPresenter;
import com.ralsavia.reader.util.CheckerFactory;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.UrlCacheMembersInjector;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;
import com.ralsavia.reader.util.menu.MenuProviderInjector;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Builds every provider and members injector once, at construction. Each inject method then only
 * delegates to the matching injector.
 */
public final class ReaderComponentImpl implements ReaderComponent {

    private Provider<ImageLoadListener> utilProvider;
    private MembersInjector<ReaderApplication> applicationInjector;
    private MembersInjector<PageCache> utilInjector;
    private Provider<MenuIconLoader> eventBusProvider;
    private MembersInjector<PPPdfReaderActivity> pdfReaderActivityInjector;
    private Provider<CacheListener> loaderProvider;
    private Provider<NavigationTheme> modelProvider;
    private Provider<LoadListener> preferencesProvider;
    private MembersInjector<ReaderActivity> activityInjector;
    private MembersInjector<PPInterstitialAdActivity> interstitialAdActivityInjector;
    private Provider<ConfigResolver> downloadProvider;
    private MembersInjector<FolioMenuBuilder> eventInjector;
    private MembersInjector<LocalIssuesArchive> bookInjector;
    private MembersInjector<BaseActivity> baseActivityInjector;
    private Provider<BillingClient> dataProvider;
    private MembersInjector<BillingService> restoreInjector;
    private Provider<ContentsClickListener> folioDbProvider;
    private MembersInjector<BookmarksFragment> bookmarksFragmentInjector;
    private Provider<AnalyticsSettings> bookmarkDbProvider;
    private MembersInjector<AnalyticsTracker> bookmarkInjector;
    private Provider<FolioLoader> folioReaderProvider;
    private MembersInjector<PPFolioReaderActivity> folioReaderActivityInjector;
    private Provider<SidePanel> fragmentProvider;
    private MembersInjector<ReaderPresenter> searchInjector;
    private Provider<FolioDataParser> libraryProvider;
    private MembersInjector<FolioData> folioDataInjector;
    private MembersInjector<SearchFragment> searchFragmentInjector;

    ReaderComponentImpl(ReaderComponentBuilder builder) {

        // The constructor is package-private, so instances come from
        // ReaderComponentBuilder.build(), which has already rejected a missing appModule.
        assert builder != null;
        initialize(builder);
    }

    public static ReaderComponentBuilder builder() {
        return new ReaderComponentBuilder();
    }

    /**
     * The order matters. Each create call receives the provider or injector fields assigned above
     * it, so moving an assignment below its first use would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReaderComponentBuilder builder) {

        this.utilProvider =
                UtilFactory.create(builder.appModule);

        // noOp supertype injector: nothing is injected for ReaderApplication's superclass.
        this.applicationInjector =
                ReaderMembersInjector.create(MembersInjectors.noOp(), this.utilProvider);

        // ScopedProvider keeps one Repository per component, created on the first get().
        // ReaderActivity, BaseActivity and the folio reader activity share it.
        this.modelProvider =
                ScopedProvider.create(
                        RepositoryFactory.create(builder.appModule));

        // Not wrapped in ScopedProvider, so this component adds no caching of ViewSettings.
        this.preferencesProvider =
                ViewSettingsFactory.create(builder.appModule, CheckerFactory.getInstance());

        // Must be built before the PDF and folio reader injectors. They take it as their supertype
        // injector, so ReaderActivity members are filled for them too.
        this.activityInjector =
                ReaderActivityMembersInjector.create(MembersInjectors.noOp(), this.modelProvider, this.preferencesProvider);

        this.baseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), this.modelProvider);

        // One FeedLoader provider is shared by PageCache, the PDF reader activity and
        // LocalIssuesArchive.
        this.loaderProvider =
                ContentParserFactory.create(builder.appModule, FeedLoaderProvider.provider());

        this.utilInjector =
                UrlCacheMembersInjector.create(this.loaderProvider);

        // Scoped, so the PDF reader and interstitial activities receive the same Resource
        // instance.
        this.eventBusProvider =
                ScopedProvider.create(
                        ResourceFactory.create(builder.appModule));

        this.pdfReaderActivityInjector =
                PdfReaderActivityInjector.create(this.activityInjector, this.loaderProvider, this.eventBusProvider);

        this.interstitialAdActivityInjector =
                InterstitialAdActivityMembersInjector.create(MembersInjectors.noOp(), this.eventBusProvider);

        // Scoped Processor, used only by the FolioMenuBuilder injector.
        this.downloadProvider =
                ScopedProvider.create(
                        ProcessorFactory.create(builder.appModule));

        this.eventInjector =
                MenuProviderInjector.create(this.downloadProvider);

        this.bookInjector =
                ArchiveMembersInjector.create(MembersInjectors.noOp(), this.loaderProvider);

        // Unscoped. BillingService receives the PublicationStore through this provider.
        this.dataProvider =
                PublicationStoreFactory.create(builder.appModule, AuthorizerFactory.create());

        this.restoreInjector =
                BillingServiceMembersInjector.create(MembersInjectors.noOp(), this.dataProvider);

        // Shared by the bookmarks and search fragment injectors.
        this.folioDbProvider = FolioHelperFactory.create(builder.appModule);

        this.bookmarksFragmentInjector = BookmarksFragmentInjector.create(MembersInjectors.noOp(),this.folioDbProvider);

        this.bookmarkDbProvider = ReaderServiceFactory.create(builder.appModule);

        this.bookmarkInjector = AnalyticsTrackerInjector.create(this.bookmarkDbProvider);

        // Built from serviceModule, which build() sets to a new FolioModule when none was given.
        this.folioReaderProvider =
                FolioReaderFactory.create(builder.serviceModule);

        this.folioReaderActivityInjector =
                FolioReaderActivityInjector.create(this.activityInjector, this.modelProvider, this.folioReaderProvider);

        this.fragmentProvider =
                FragmentFactory.create(builder.appModule);

        // Despite its name, this injector fills ReaderPresenter, using the SidePanel provider.
        this.searchInjector =
                FolioMembersInjector.create(this.fragmentProvider);

        // Supplies FolioDataParser from TrackerFactory to the FolioData injector.
        this.libraryProvider =
                TrackerFactory.create(builder.serviceModule);

        this.folioDataInjector =
                FolioDataMembersInjector.create(MembersInjectors.noOp(), this.libraryProvider);

        this.searchFragmentInjector =
                SearchFragmentMembersInjector.create(MembersInjectors.noOp(),this.folioDbProvider);
    }

    @Override
    public void inject(ReaderApplication pPfReaderApplication) {
        this.applicationInjector.injectMembers(pPfReaderApplication);
    }

    @Override
    public void inject(ReaderActivity pPfReaderActivity) {
        this.activityInjector.injectMembers(pPfReaderActivity);
    }

    @Override
    public void inject(BaseActivity pPfBaseActivity) {
        this.baseActivityInjector.injectMembers(pPfBaseActivity);
    }

    @Override
    public void inject(PageCache pageCache) {
        // PageCache receives the FeedLoader provider shared with the reader activities.
        this.utilInjector.injectMembers(pageCache);
    }

    @Override
    public void inject(PPPdfReaderActivity pptfReaderActivity) {
        this.pdfReaderActivityInjector.injectMembers(pptfReaderActivity);
    }

    @Override
    public void inject(PPInterstitialAdActivity ppInterstitialAdActivity) {
        this.interstitialAdActivityInjector.injectMembers(ppInterstitialAdActivity);
    }

    @Override
    public void inject(FolioMenuBuilder folioMenuBuilder) {
        this.eventInjector.injectMembers(folioMenuBuilder);
    }

    @Override
    public void inject(LocalIssuesArchive folioLocalIssuesArchive) {
        this.bookInjector.injectMembers(folioLocalIssuesArchive);
    }

    @Override
    public void inject(BillingService restoreService) {
        this.restoreInjector.injectMembers(restoreService);
    }

    @Override
    public void inject(BookmarksFragment bookmarksFragment) {
        this.bookmarksFragmentInjector.injectMembers(bookmarksFragment);
    }

    @Override
    public void inject(AnalyticsTracker bookmark) {
        this.bookmarkInjector.injectMembers(bookmark);
    }

    @Override
    public void inject(PPFolioReaderActivity pPfolioReaderActivity) {
        this.folioReaderActivityInjector.injectMembers(pPfolioReaderActivity);
    }

    @Override
    public void inject(ReaderPresenter readerPresenter) {
        // ReaderPresenter goes through searchInjector, the FolioMembersInjector built from
        // fragmentProvider.
        this.searchInjector.injectMembers(readerPresenter);
    }

    @Override
    public void inject(FolioData folioData) {
        this.folioDataInjector.injectMembers(folioData);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
        this.searchFragmentInjector.injectMembers(searchFragment);
    }
}
