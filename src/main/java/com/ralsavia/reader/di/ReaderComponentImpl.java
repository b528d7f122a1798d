/*
 * Wires every ReaderComponent injection target to a Dagger members injector, creating all
 * providers and injectors once in the constructor from the builder's AppModule and FolioModule.
 * Most providers come from factories fed by the AppModule, while the folio loader and folio data
 * parser come from the FolioModule. Several providers are shared by more than one injector, so,
 * for example, every activity filled here sees the same scoped NavigationTheme. Each inject method
 * then only delegates to its prepared injector.
 */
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
import com.ralsavia.reader.analytics.AnalyticsSettings;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.analytics.tracker.AnalyticsTrackerInjector;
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

public final class ReaderComponentImpl implements ReaderComponent {

    private Provider<ImageLoadListener> imageLoadListenerProvider;
    private MembersInjector<ReaderApplication> applicationInjector;
    private MembersInjector<PageCache> pageCacheInjector;
    private Provider<MenuIconLoader> menuIconLoaderProvider;
    private MembersInjector<PPPdfReaderActivity> pdfReaderActivityInjector;
    private Provider<CacheListener> cacheListenerProvider;
    private Provider<NavigationTheme> navigationThemeProvider;
    private Provider<LoadListener> loadListenerProvider;
    private MembersInjector<ReaderActivity> activityInjector;
    private MembersInjector<PPInterstitialAdActivity> interstitialAdActivityInjector;
    private Provider<ConfigResolver> configResolverProvider;
    private MembersInjector<FolioMenuBuilder> folioMenuBuilderInjector;
    private MembersInjector<LocalIssuesArchive> localIssuesArchiveInjector;
    private MembersInjector<BaseActivity> baseActivityInjector;
    private Provider<BillingClient> billingClientProvider;
    private MembersInjector<BillingService> billingServiceInjector;
    private Provider<ContentsClickListener> contentsClickListenerProvider;
    private MembersInjector<BookmarksFragment> bookmarksFragmentInjector;
    private Provider<AnalyticsSettings> analyticsSettingsProvider;
    private MembersInjector<AnalyticsTracker> analyticsTrackerInjector;
    private Provider<FolioLoader> folioLoaderProvider;
    private MembersInjector<PPFolioReaderActivity> folioReaderActivityInjector;
    private Provider<SidePanel> sidePanelProvider;
    private MembersInjector<ReaderPresenter> readerPresenterInjector;
    private Provider<FolioDataParser> folioDataParserProvider;
    private MembersInjector<FolioData> folioDataInjector;
    private MembersInjector<SearchFragment> searchFragmentInjector;

    ReaderComponentImpl(ReaderComponentBuilder builder) {

        assert builder != null;
        initialize(builder);
    }

    public static ReaderComponentBuilder builder() {
        return new ReaderComponentBuilder();
    }

    /**
     * Fields are assigned in a single pass, so each provider or injector has to be created before
     * anything that takes it as an argument; reordering would hand a still-null field to a
     * factory. Where MembersInjectors.noOp() is the first argument it fills the supertype
     * position, so only the target's own members are injected.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReaderComponentBuilder builder) {

        // Not wrapped in ScopedProvider, so no instance is cached at this level.
        this.imageLoadListenerProvider =
                UtilFactory.create(builder.appModule);

        this.applicationInjector =
                ReaderMembersInjector.create(MembersInjectors.noOp(), this.imageLoadListenerProvider);

        // ScopedProvider keeps the first NavigationTheme created, and this one provider serves
        // ReaderActivity, BaseActivity and PPFolioReaderActivity injection, so all of them receive
        // the same instance.
        this.navigationThemeProvider =
                ScopedProvider.create(
                        RepositoryFactory.create(builder.appModule));

        // CheckerFactory.getInstance() supplies the second dependency directly, without going
        // through any module.
        this.loadListenerProvider =
                ViewSettingsFactory.create(builder.appModule, CheckerFactory.getInstance());

        // Has to exist before the PDF and folio reader activity injectors below, which take it as
        // their supertype injector.
        this.activityInjector =
                ReaderActivityMembersInjector.create(MembersInjectors.noOp(), this.navigationThemeProvider, this.loadListenerProvider);

        this.baseActivityInjector =
                BaseActivityMembersInjector.create(MembersInjectors.noOp(), this.navigationThemeProvider);

        // One cache listener provider feeds the PageCache, PPPdfReaderActivity and
        // LocalIssuesArchive injectors.
        this.cacheListenerProvider =
                ContentParserFactory.create(builder.appModule, FeedLoaderProvider.provider());

        this.pageCacheInjector =
                UrlCacheMembersInjector.create(this.cacheListenerProvider);

        // Scoped, so PPPdfReaderActivity and PPInterstitialAdActivity share one MenuIconLoader
        // from this component.
        this.menuIconLoaderProvider =
                ScopedProvider.create(
                        ResourceFactory.create(builder.appModule));

        // Passing activityInjector first means a PPPdfReaderActivity also gets the ReaderActivity
        // members, the navigation theme and load listener, besides its own cache listener and menu
        // icon loader.
        this.pdfReaderActivityInjector =
                PdfReaderActivityInjector.create(this.activityInjector, this.cacheListenerProvider, this.menuIconLoaderProvider);

        this.interstitialAdActivityInjector =
                InterstitialAdActivityMembersInjector.create(MembersInjectors.noOp(), this.menuIconLoaderProvider);

        // Scoped; the single ConfigResolver is consumed only by the FolioMenuBuilder injector.
        this.configResolverProvider =
                ScopedProvider.create(
                        ProcessorFactory.create(builder.appModule));

        this.folioMenuBuilderInjector =
                MenuProviderInjector.create(this.configResolverProvider);

        this.localIssuesArchiveInjector =
                ArchiveMembersInjector.create(MembersInjectors.noOp(), this.cacheListenerProvider);

        // The authorizer from AuthorizerFactory.create() is made here and passed alongside the
        // AppModule; the resulting unscoped provider feeds only BillingService injection.
        this.billingClientProvider =
                PublicationStoreFactory.create(builder.appModule, AuthorizerFactory.create());

        this.billingServiceInjector =
                BillingServiceMembersInjector.create(MembersInjectors.noOp(), this.billingClientProvider);

        // Shared by BookmarksFragment and SearchFragment injection.
        this.contentsClickListenerProvider = FolioHelperFactory.create(builder.appModule);

        this.bookmarksFragmentInjector = BookmarksFragmentInjector.create(MembersInjectors.noOp(),this.contentsClickListenerProvider);

        this.analyticsSettingsProvider = ReaderServiceFactory.create(builder.appModule);

        this.analyticsTrackerInjector = AnalyticsTrackerInjector.create(this.analyticsSettingsProvider);

        // Reads builder.serviceModule, which build fills with a default FolioModule when none was
        // set, so a component made through build never passes a null module here.
        this.folioLoaderProvider =
                FolioReaderFactory.create(builder.serviceModule);

        // Like the PDF reader injector, it chains through activityInjector, so a folio reader
        // activity gets the ReaderActivity members plus the navigation theme and the folio loader.
        this.folioReaderActivityInjector =
                FolioReaderActivityInjector.create(this.activityInjector, this.navigationThemeProvider, this.folioLoaderProvider);

        this.sidePanelProvider =
                FragmentFactory.create(builder.appModule);

        // Fills ReaderPresenter from the SidePanel provider.
        this.readerPresenterInjector =
                FolioMembersInjector.create(this.sidePanelProvider);

        // Second consumer of the FolioModule; its parser provider is used only for FolioData
        // injection.
        this.folioDataParserProvider =
                TrackerFactory.create(builder.serviceModule);

        this.folioDataInjector =
                FolioDataMembersInjector.create(MembersInjectors.noOp(), this.folioDataParserProvider);

        this.searchFragmentInjector =
                SearchFragmentMembersInjector.create(MembersInjectors.noOp(),this.contentsClickListenerProvider);
    }

    /**
     * Each inject method is a one-line delegation: the object passed in is filled in place and
     * nothing is returned.
     */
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
        // PageCache members come only from cacheListenerProvider, with no supertype injector in
        // this chain.
        this.pageCacheInjector.injectMembers(pageCache);
    }

    @Override
    public void inject(PPPdfReaderActivity pptfReaderActivity) {
        // The PDF reader injector runs the ReaderActivity injection as part of its own, so no
        // separate ReaderActivity call is needed.
        this.pdfReaderActivityInjector.injectMembers(pptfReaderActivity);
    }

    @Override
    public void inject(PPInterstitialAdActivity ppInterstitialAdActivity) {
        this.interstitialAdActivityInjector.injectMembers(ppInterstitialAdActivity);
    }

    @Override
    public void inject(FolioMenuBuilder folioMenuBuilder) {
        this.folioMenuBuilderInjector.injectMembers(folioMenuBuilder);
    }

    @Override
    public void inject(LocalIssuesArchive folioLocalIssuesArchive) {
        this.localIssuesArchiveInjector.injectMembers(folioLocalIssuesArchive);
    }

    @Override
    public void inject(BillingService billingService) {
        this.billingServiceInjector.injectMembers(billingService);
    }

    @Override
    public void inject(BookmarksFragment bookmarksFragment) {
        this.bookmarksFragmentInjector.injectMembers(bookmarksFragment);
    }

    @Override
    public void inject(AnalyticsTracker analyticsTracker) {
        this.analyticsTrackerInjector.injectMembers(analyticsTracker);
    }

    @Override
    public void inject(PPFolioReaderActivity pPfolioReaderActivity) {
        // As with the PDF reader, ReaderActivity members are filled through the chained
        // activityInjector.
        this.folioReaderActivityInjector.injectMembers(pPfolioReaderActivity);
    }

    @Override
    public void inject(ReaderPresenter readerPresenter) {
        // ReaderPresenter goes through readerPresenterInjector, the FolioMembersInjector built from
        // sidePanelProvider.
        this.readerPresenterInjector.injectMembers(readerPresenter);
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
