/*
 * Builds and holds the dependency graph for the reader screens, the issue store, billing and
 * sign-in. Construction runs two wiring passes that create Provider and MembersInjector objects,
 * and each inject overload then fills the fields of the object passed in by handing it to the
 * matching MembersInjector. Data flows from the builder's appModule, helperModule and extraModule
 * into context, session, configuration and storage providers, then into the API client, the cached
 * data source and the repository, and from there into interactors, mappers and presenters that
 * fragments, activities and views receive. Each factory captures whatever Provider object a field
 * holds at the moment the factory is created, so the wiring order is fixed: a field must be
 * assigned before any later line passes it on, and initialize must run before initializeFragments.
 */
package com.ralsavia.paperlitsp.di;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.api.client.AuthServiceFactory;
import com.ralsavia.api.client.RalsaviaApiClient;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfigLoader_Factory;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.SPApplicationMembersInjector;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.cache.CachedDataSourceFactory;
import com.ralsavia.paperlitsp.controller.BillingConnector;
import com.ralsavia.paperlitsp.controller.BillingConnector_MembersInjector;
import com.ralsavia.paperlitsp.controller.IssueItemClickListener;
import com.ralsavia.paperlitsp.controller.IssueItemClickListener_MembersInjector;
import com.ralsavia.paperlitsp.controller.IssueUpdateChecker;
import com.ralsavia.paperlitsp.controller.IssueUpdateCheckerFactory;
import com.ralsavia.paperlitsp.controller.WorkerThread;
import com.ralsavia.paperlitsp.core.IdentityProvider;
import com.ralsavia.paperlitsp.core.IdentityProviderMembersInjector;
import com.ralsavia.paperlitsp.core.SessionTracker;
import com.ralsavia.paperlitsp.core.SessionTrackerMembersInjector;
import com.ralsavia.paperlitsp.core.image.BitmapLruCache;
import com.ralsavia.paperlitsp.core.image.BitmapLruCacheFactory;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherFactory;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl;
import com.ralsavia.paperlitsp.interactor.ActionInteractor;
import com.ralsavia.paperlitsp.interactor.ActionRequestInteractor;
import com.ralsavia.paperlitsp.interactor.ActionRequestInteractorFactory;
import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogPresenterFactory;
import com.ralsavia.paperlitsp.interactor.CatalogPresenterImpl;
import com.ralsavia.paperlitsp.interactor.FileReadInteractor;
import com.ralsavia.paperlitsp.interactor.FileReadInteractorFactory;
import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.interactor.IssuesPresenterFactory;
import com.ralsavia.paperlitsp.interactor.IssuesPresenterImpl;
import com.ralsavia.paperlitsp.interactor.ItemPageInteractorFactory;
import com.ralsavia.paperlitsp.interactor.ItemPageInteractorImpl;
import com.ralsavia.paperlitsp.interactor.ListInteractor;
import com.ralsavia.paperlitsp.interactor.ListLoadInteractor;
import com.ralsavia.paperlitsp.interactor.ListLoadInteractorFactory;
import com.ralsavia.paperlitsp.interactor.PagedInteractor;
import com.ralsavia.paperlitsp.interactor.PagedLoadInteractor;
import com.ralsavia.paperlitsp.interactor.PagedLoadInteractorFactory;
import com.ralsavia.paperlitsp.interactor.PublicationPresenter;
import com.ralsavia.paperlitsp.interactor.PublicationsView;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenterFactory;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenterImpl;
import com.ralsavia.paperlitsp.model.IssueLoader;
import com.ralsavia.paperlitsp.model.IssueLoaderProvider;
import com.ralsavia.paperlitsp.model.ReaderLoader;
import com.ralsavia.paperlitsp.model.ReaderLoaderInjector;
import com.ralsavia.paperlitsp.presentation.mapper.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.mapper.IssueListMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModelFactory;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapper;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapper;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapperFactory;
import com.ralsavia.paperlitsp.presentation.presenter.AccountPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.AccountPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverControllerFactory;
import com.ralsavia.paperlitsp.presentation.presenter.BillingPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.BillingPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.DocumentPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.DocumentPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.IssueDetailPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueDetailPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.PurchasePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.PurchasePresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.ReaderPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.SocialLoginPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenter;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenterFactory;
import com.ralsavia.paperlitsp.presentation.view.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.view.ArchivePresenterFactory;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.view.FeedPresenterFactory;
import com.ralsavia.paperlitsp.presentation.view.PoweredByView;
import com.ralsavia.paperlitsp.presentation.view.PoweredByViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseConfigActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.HomeActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.MenuActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.MenuActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivity_MembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity_MembersInjector;
import com.ralsavia.paperlitsp.presentation.view.adapter.BookmarkViewHolderMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapterMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolder;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayoutMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.ToolbarView;
import com.ralsavia.paperlitsp.presentation.view.component.ToolbarViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchivedIssuesFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.BaseFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.BaseRetainedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.CreditsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CreditsDialogFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.IssueDetailsFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.IssueDetailsFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.MainPublicationIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.MainPublicationIssueSelectionFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.PreferencesFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PreferencesFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.PublicationSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PublicationSelectionFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPLoginFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOLoginFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOLoginFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOProfileFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOProfileFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOSubscriptionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOSubscriptionFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedContainerFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedContainerFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.TableOfContentsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TableOfContentsDialogFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.TemplatedFragment;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ReaderMembersInjector;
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
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.analytics.tracker.AnalyticsTrackerInjector;
import com.ralsavia.reader.analytics.AnalyticsSettings;
import com.ralsavia.reader.archive.ArchiveMembersInjector;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.billing.AuthorizerFactory;
import com.ralsavia.reader.billing.BillingClient;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.BillingServiceMembersInjector;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.folio.Folio;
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
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.UrlCacheMembersInjector;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.menu.MenuProviderInjector;
import com.ralsavia.social.listeners.SocialSessionListener;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * Implements ReaderComponent with one inject overload per injectable type, each a single
 * delegation to a MembersInjector field. The constructor is package-private and needs a
 * ReaderComponentBuilder; newBuilder is the public way to obtain one.
 */
public final class AppComponentImpl implements ReaderComponent {
  /**
   * Every Provider and MembersInjector field below is assigned once, inside initialize or
   * initializeFragments, and is only read afterwards. Many field names do not follow the type they
   * hold, so the generic type argument decides which binding a field carries.
   */
  private Provider<IssueLoader> issueLoaderProvider;
  private Provider<CacheListener> issueSourceProvider;
  private MembersInjector<LocalIssuesArchive> purchaseHandlerMembersInjector;
  private Provider<BillingClient> notesStoreProvider;
  private MembersInjector<BillingService> notesViewMembersInjector;
  private Provider<FolioLoader> folioConfigProvider;
  private MembersInjector<PPFolioReaderActivity> ppFolioReaderActivityMembersInjector;
  private Provider<SidePanel> readerNavigatorProvider;
  private MembersInjector<ReaderPresenter> overlayControllerMembersInjector;
  private Provider<ContentsClickListener> folioContentProviderProvider;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private MembersInjector<PageCache> storageHelperMembersInjector;
  private MembersInjector<PPPdfReaderActivity> ppPdfReaderActivityMembersInjector;
  private MembersInjector<BookmarksFragment> bookmarksFragmentMembersInjector;
  private Provider<AnalyticsSettings> trackingServiceProvider;
  private MembersInjector<AnalyticsTracker> trackingHelperMembersInjector;
  private Provider<ConfigResolver> adProviderProvider;
  private MembersInjector<FolioMenuBuilder> adContainerMembersInjector;
  private Provider<ReaderLauncherImpl> sessionStoreImplProvider;
  private Provider<ReaderLauncher> sessionStoreProvider;
  private MembersInjector<BaseRetainedFragment> templatedFragmentMembersInjector;
  private Provider<CatalogPresenterImpl> getPublicationsImplProvider;
  private Provider<CatalogPresenter> getPublicationsProvider;
  private Provider<PublicationListMapper> publicationModelMapperProvider;
  private Provider<DocumentPresenter> publicationSelectionPresenterProvider;
  private Provider<ThemeManager> themeManagerProvider;
  private MembersInjector<TabbedContainerFragment> tabbedContainerFragmentMembersInjector;
  private Provider<IssueMapper> coverModelMapperProvider;
  private MembersInjector<PreferencesFragment> coverGridFragmentMembersInjector;
  private MembersInjector<CachedUrlImageView> cachedUrlImageViewMembersInjector;
  private MembersInjector<CachedApiUrlImageView> cachedApiUrlImageViewMembersInjector;
  private MembersInjector<ToolbarView> asyncImageViewMembersInjector;
  private Provider<FavoriteStore> readerConfigProvider;
  private Provider<DownloadNotifier> resolverProvider;
  private Provider<WorkerThread> settingsProviderProvider;
  private MembersInjector<SPApplication> spApplicationMembersInjector;
  private Provider<FileReadInteractor> getTableOfContentsImplProvider;
  private Provider<PublicationPresenter> getTableOfContentsProvider;
  private Provider<TocMapper> tocMapperProvider;
  private Provider<IssuePresenter> tableOfContentsPresenterProvider;
  private MembersInjector<SPTableOfContentsDialogFragment> spTableOfContentsDialogFragmentMembersInjector;
  private Provider<SubscriptionPresenterImpl> getSubscriptionsImplProvider;
  private Provider<SubscriptionPresenter> getSubscriptionsProvider;
  private Provider<PlaceholderModel> placeholderModelProvider;
  private Provider<PaywallPresenter> paywallPresenterProvider;
  private MembersInjector<PaywallDialogFragment> paywallDialogFragmentMembersInjector;
  private MembersInjector<SPLoginFragment> spLoginFragmentMembersInjector;
  private Provider<ItemPageInteractorImpl> getAppListImplProvider;
  private Provider<PublicationsView> getAppListProvider;
  private Provider<AccountPresenter> appListPresenterProvider;
  private MembersInjector<SPAppListFragment> spAppListFragmentMembersInjector;
  private MembersInjector<ArchiveIssueSelectionFragment> coverListFragmentMembersInjector;
  private MembersInjector<PublicationSelectionFragment> publicationSelectionFragmentMembersInjector;
  private Provider<IssuesPresenterImpl> getIssuesImplProvider;
  private Provider<IssuesPresenter> getIssuesProvider;
  private Provider<IssueListMapper> issueModelMapperProvider;
  private Provider<StorePresenter> issueSelectionPresenterProvider;
  private Provider<ButtonStyleHelper> navigatorProvider;
  private MembersInjector<MainPublicationIssueSelectionFragment> mainPublicationIssueSelectionFragmentMembersInjector;
  private MembersInjector<BillingConnector> apiRequestTaskMembersInjector;
  private Provider<AppConfigLoader> appConfigLoaderProvider;
  private MembersInjector<SessionTracker> configurationUpdaterMembersInjector;
  private MembersInjector<TemplatedFragment> contentFragmentMembersInjector;
  private Provider<LocalBroadcastManager> supportManagerProvider;
  private MembersInjector<IssueDetailsFragment> issueDetailsFragmentMembersInjector;
  private Provider<AnalyticsManager> adManagerProvider;
  private MembersInjector<BaseConfigActivity> baseActivityMembersInjector;
  private Provider<SocialLoginPresenter> signInPresenterProvider;
  private MembersInjector<SPSignInActivity> spSignInActivityMembersInjector;
  private Provider<FileHelper> networkStatusProvider;
  private MembersInjector<SPSplashScreenActivity> spSplashScreenActivityMembersInjector;
  private Provider<AppAccountReceiverController> userPresenterProvider;
  private Provider<ListLoadInteractor> getMenuItemsImplProvider;
  private Provider<ListInteractor> getMenuItemsProvider;
  private Provider<ArchivePresenter> menuBuilderProvider;
  private MembersInjector<MenuActivity> menuActivityMembersInjector;
  private MembersInjector<PPNativeHomeActivity> ppNativeHomeActivityMembersInjector;
  private Provider<IssueDetailPresenter> tabbedContainerPresenterProvider;
  private Provider<ImageLoadListener> deviceInfoProvider;
  private MembersInjector<CreditsDialogFragment> creditsDialogFragmentMembersInjector;
  private Provider<ActionRequestInteractor> sendContactMessageImplProvider;
  private Provider<ActionInteractor> sendContactMessageProvider;
  private Provider<PurchasePresenter> contactUsPresenterProvider;
  private MembersInjector<ContactUsDialogFragment> contactUsDialogFragmentMembersInjector;
  private MembersInjector<ProductPriceTextView> productPriceTextViewMembersInjector;
  private Provider<PagedLoadInteractor> getFeedImplProvider;
  private Provider<PagedInteractor> getFeedProvider;
  private Provider<FeedPresenter> feedLoaderProvider;
  private MembersInjector<FeedFragment> feedFragmentMembersInjector;
  private MembersInjector<SSOFragment> ssoFragmentMembersInjector;
  private Provider<BillingPresenter> ssoSubscriptionPresenterProvider;
  private MembersInjector<SSOSubscriptionFragment> ssoSubscriptionFragmentMembersInjector;
  private Provider<LoginPresenter> ssoAccountPresenterProvider;
  private MembersInjector<SSOLoginFragment> ssoLoginFragmentMembersInjector;
  private MembersInjector<SSOProfileFragment> ssoProfileFragmentMembersInjector;
  private MembersInjector<IssueItemClickListener> pushRegistrationServiceMembersInjector;
  private MembersInjector<PublicationTabsAdapter> publicationTabsAdapterMembersInjector;
  private MembersInjector<SPBookmarkViewHolder> spBookmarkViewHolderMembersInjector;
  private MembersInjector<SlidingTabLayout> slidingTabLayoutMembersInjector;
  private MembersInjector<IdentityProvider> configurationListenerMembersInjector;
  private MembersInjector<TableOfContentsDialogFragment> tableOfContentsDialogFragmentMembersInjector;
  private MembersInjector<ReaderLoader> libraryItemMembersInjector;
  private Provider<FolioDataParser> documentLoaderProvider;
  private MembersInjector<FolioData> documentViewMembersInjector;
  private MembersInjector<PoweredByView> poweredByViewMembersInjector;
  private MembersInjector<ReaderApplication> readerEnvironmentMembersInjector;
  private Provider<NavigationTheme> contentServiceProvider;
  private Provider<Context> contextProvider;
  private Provider<ConnectionProvider> userSessionProvider;
  private Provider<SessionStore> authTokenProviderProvider;
  private Provider<AppConfiguration> appConfigurationProvider;
  private Provider<PageCache> storageHelperProvider;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<RalsaviaApiClient> apiClientImplProvider;
  private Provider<RalsaviaApiService> apiClientProvider;
  private Provider<IssueArchive> purchaseVerifierProvider;
  private Provider<CachedDataSource> remoteStoreProvider;
  private Provider<SocialSessionListener> dataRepositoryProvider;
  private Provider<TaskExecutor> threadExecutorProvider;
  private Provider<TaskRunner> postExecutionThreadProvider;
  private Provider<SPApplication> spApplicationProvider;
  private Provider<BitmapLruCache> fileCacheImplProvider;
  private Provider<ImageLoader> fileCacheProvider;
  private Provider<IssueUpdateChecker> downloadServiceImplProvider;
  private Provider<LoadListener> downloadNotifierProvider;
  private MembersInjector<ReaderActivity> readerActivityMembersInjector;
  private MembersInjector<com.ralsavia.reader.activity.BaseActivity> contentActivityMembersInjector;
  private Provider<MenuIconLoader> trackerProvider;
  private MembersInjector<PPInterstitialAdActivity> ppInterstitialAdActivityMembersInjector;

  /**
   * Runs the two wiring passes in a fixed order. initializeFragments reads providers such as
   * themeManagerProvider, navigatorProvider, coverModelMapperProvider and
   * templatedFragmentMembersInjector, which initialize assigns, so swapping the two calls would
   * hand null references to the factories.
   */
  AppComponentImpl(ReaderComponentBuilder builder) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null builder surfaces
    // as a NullPointerException at the first builder.appModule read in initialize.
    assert builder != null;
    initialize(builder);
    initializeFragments(builder);
  }

  /**
   * Returns a fresh builder on each call. Scoped providers are instance fields, so two components
   * built this way keep separate ScopedProvider caches.
   */
  public static ReaderComponentBuilder newBuilder() {
    return new ReaderComponentBuilder();
  }

  // Providers wrapped by ScopedProvider.create(...) hold a single instance for the component's lifetime.
  private void initialize(ReaderComponentBuilder builder) {
    // ClockFactory over appModule yields the ImageLoadListener provider, left unscoped. Its two
    // readers are the ReaderApplication injector on the next line and the SPApplication injector
    // in initializeFragments.
    deviceInfoProvider = ClockFactory.create(builder.appModule);
    // Passing MembersInjectors.noOp() as the first argument gives this injector a delegate that
    // does nothing, so no other injector's work is chained in front of it. The same pattern recurs
    // below wherever a type has no injected parent.
    readerEnvironmentMembersInjector = ReaderMembersInjector.create(MembersInjectors.noOp(), deviceInfoProvider);
    // NavigationTheme singleton from appModule. It reaches four injectors: ReaderActivity, the
    // reader-side BaseActivity, PPFolioReaderActivity and PPNativeHomeActivity.
    contentServiceProvider = ScopedProvider.create(LocaleFactory.create(builder.appModule));
    // The Context provider is read by the API client, the SocialLoginPresenter, the
    // AppAccountReceiverController and the LoginPresenter factories.
    contextProvider = ScopedProvider.create(ContextFactory.create(builder.appModule));
    // ConnectionProvider goes to the API client, the AppAccountReceiverController and the
    // SSOProfileFragment injector.
    userSessionProvider = ScopedProvider.create(ApiFactory.create(builder.appModule));
    // SessionStore is read by the API client, the CachedApiUrlImageView injector and the
    // SPApplication injector.
    authTokenProviderProvider = ScopedProvider.create(ServiceFactory.create(builder.appModule));
    // AppConfiguration is one of the most widely shared bindings. The API client, both issue
    // mappers, AppConfigLoader, SessionTracker, several activity and fragment injectors,
    // SubscriptionPresenterImpl and IdentityProvider all take this one scoped instance.
    appConfigurationProvider = ScopedProvider.create(TimerFactory.create(builder.appModule));
    // PageCache singleton read by the API client, BitmapLruCache, IssueLoader and
    // FileReadInteractor factories. Scoping means all four receive the same PageCache object.
    storageHelperProvider = ScopedProvider.create(DownloadFactory.create(builder.appModule));
    // AppSettings goes to the API client, the splash screen injector and the SPApplication
    // injector.
    appSettingsProvider = ScopedProvider.create(SessionFactory.create(builder.appModule));
    // RalsaviaApiClient needs six providers, all assigned just above. apiClientProvider then exposes
    // it under the RalsaviaApiService type. Every later API consumer takes apiClientProvider, never
    // apiClientImplProvider.
    apiClientImplProvider = ScopedProvider.create(AuthServiceFactory.create(contextProvider, userSessionProvider, authTokenProviderProvider, appConfigurationProvider, storageHelperProvider, appSettingsProvider));
    // Both the Impl and this appModule binding are scoped, so repeated get() calls on
    // apiClientProvider return one RalsaviaApiService object for this component, whatever the
    // module method does per call.
    apiClientProvider = ScopedProvider.create(GatewayProviderFactory.create(builder.appModule, apiClientImplProvider));
    // IssueArchive singleton, read by CachedDataSource a few lines down and by the SPApplication
    // injector.
    purchaseVerifierProvider = ScopedProvider.create(LoaderFactory.create(builder.appModule));
    // CachedDataSource sits between RalsaviaApiService and SocialSessionListener. The repository is built from
    // helperModule over remoteStoreProvider, so both must exist before dataRepositoryProvider.
    remoteStoreProvider = ScopedProvider.create(CachedDataSourceFactory.create(apiClientProvider, purchaseVerifierProvider));
    dataRepositoryProvider = ScopedProvider.create(ConfigFactory.create(builder.helperModule, remoteStoreProvider));
    // TaskExecutor and TaskRunner (next line) are handed as a pair to most interactor and
    // presenter factories here and to the ToolbarView injector. AppAccountReceiverController is
    // the exception and takes only the TaskRunner.
    threadExecutorProvider = ScopedProvider.create(ReaderProviderFactory.create(builder.appModule));
    postExecutionThreadProvider = ScopedProvider.create(RepositoryFactory.create(builder.appModule));
    // BitmapLruCache, a few lines down, is the only reader of this SPApplication provider.
    spApplicationProvider = ScopedProvider.create(ApplicationFactory.create(builder.appModule));
    // BitmapLruCache needs spApplicationProvider, which is assigned on the line above. ImageLoader
    // consumers take fileCacheProvider, the appModule binding over this one, not the Impl
    // provider.
    fileCacheImplProvider = ScopedProvider.create(BitmapLruCacheFactory.create(MembersInjectors.noOp(), spApplicationProvider, storageHelperProvider));
    fileCacheProvider = ScopedProvider.create(ProviderFactory.create(builder.appModule, fileCacheImplProvider));
    // Unlike its five inputs, downloadServiceImplProvider is not passed through ScopedProvider.create.
    // LoadListener is built from it via helperModule and reaches ReaderActivity and
    // SPApplication.
    downloadServiceImplProvider = IssueUpdateCheckerFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, appConfigurationProvider, fileCacheProvider);
    downloadNotifierProvider = UtilFactory.create(builder.helperModule, downloadServiceImplProvider);
    // This ReaderActivity injector is also the delegate for the PPFolioReaderActivity and
    // PPPdfReaderActivity injectors further down, so it has to be assigned before either of them.
    readerActivityMembersInjector = ReaderActivityMembersInjector.create(MembersInjectors.noOp(), contentServiceProvider, downloadNotifierProvider);
    // Written fully qualified because the imported BaseActivityMembersInjector is the one used for
    // BaseConfigActivity. This injector fills com.ralsavia.reader.activity.BaseActivity and takes
    // only the NavigationTheme.
    contentActivityMembersInjector = com.ralsavia.reader.activity.BaseActivityMembersInjector.create(MembersInjectors.noOp(), contentServiceProvider);
    // MenuIconLoader singleton. Its readers are the interstitial, PDF reader, native home
    // activity, credits dialog and SlidingTabLayout injectors.
    trackerProvider = ScopedProvider.create(ManagerFactory.create(builder.appModule));
    ppInterstitialAdActivityMembersInjector = InterstitialAdActivityMembersInjector.create(MembersInjectors.noOp(), trackerProvider);
    // Fills the Provider<IssueLoader> field. Consumers receive the CacheListener built over it on
    // the next line, not the loader itself: LocalIssuesArchive, PageCache, PPPdfReaderActivity,
    // ReaderLoader and SPApplication.
    issueLoaderProvider = IssueLoaderProvider.create(MembersInjectors.noOp(), apiClientProvider, storageHelperProvider, threadExecutorProvider, postExecutionThreadProvider);
    issueSourceProvider = ReaderFactory.create(builder.helperModule, issueLoaderProvider);
    purchaseHandlerMembersInjector = ArchiveMembersInjector.create(MembersInjectors.noOp(), issueSourceProvider);
    // The AuthorizerFactory instance is created inline and kept in no field, so
    // notesStoreProvider is the only way to reach it.
    notesStoreProvider = CacheFactory.create(builder.appModule, AuthorizerFactory.create());
    // BillingService receives the unscoped BillingClient provider. This class caches no client, so
    // any sharing rests on the appModule method behind CacheFactory.
    notesViewMembersInjector = BillingServiceMembersInjector.create(MembersInjectors.noOp(), notesStoreProvider);
    // FolioLoader comes from extraModule and is not scoped. Only the PPFolioReaderActivity
    // injector on the next line reads it.
    folioConfigProvider = FolioReaderProviderFactory.create(builder.extraModule);
    // Chains onto readerActivityMembersInjector, so injecting a PPFolioReaderActivity also covers
    // the ReaderActivity bindings (NavigationTheme and LoadListener) besides its own
    // NavigationTheme and FolioLoader.
    ppFolioReaderActivityMembersInjector = FolioReaderActivityInjector.create(readerActivityMembersInjector, contentServiceProvider, folioConfigProvider);
    // Unscoped SidePanel provider from helperModule. ReaderPresenter and IssueDetailsFragment both
    // read it, and because this class adds no caching, whether they get the same SidePanel depends
    // on the module method.
    readerNavigatorProvider = FragmentFactory.create(builder.helperModule);
    // FolioMembersInjector.create takes no delegate argument, unlike most injectors here, and
    // receives only the SidePanel provider.
    overlayControllerMembersInjector = FolioMembersInjector.create(readerNavigatorProvider);
    // Unscoped ContentsClickListener provider shared by the search and bookmarks fragment
    // injectors.
    folioContentProviderProvider = FolioFactory.create(builder.appModule);
    searchFragmentMembersInjector = SearchFragmentMembersInjector.create(MembersInjectors.noOp(), folioContentProviderProvider);
    // PageCache is both handed out by storageHelperProvider and filled through
    // inject(PageCache), which sets its CacheListener.
    storageHelperMembersInjector = UrlCacheMembersInjector.create(issueSourceProvider);
    // Chains onto readerActivityMembersInjector like the folio activity above, then adds the
    // CacheListener and MenuIconLoader providers.
    ppPdfReaderActivityMembersInjector = PdfReaderActivityInjector.create(readerActivityMembersInjector, issueSourceProvider, trackerProvider);
    bookmarksFragmentMembersInjector = BookmarksFragmentInjector.create(MembersInjectors.noOp(), folioContentProviderProvider);
    // AnalyticsSettings singleton with a single reader, the AnalyticsTracker injector on the next
    // line.
    trackingServiceProvider = ScopedProvider.create(ReceiverFactory.create(builder.appModule));
    trackingHelperMembersInjector = AnalyticsTrackerInjector.create(trackingServiceProvider);
    // ConfigResolver is unscoped, and only the FolioMenuBuilder injector reads it.
    adProviderProvider = SettingsFactory.create(builder.appModule);
    adContainerMembersInjector = MenuProviderInjector.create(adProviderProvider);
    // ReaderLauncherFactory.create() takes no providers, so the launcher depends on nothing else
    // in this graph.
    sessionStoreImplProvider = ScopedProvider.create(ReaderLauncherFactory.create());
    // All ReaderLauncher consumers take sessionStoreProvider, and sessionStoreImplProvider is read
    // nowhere else. Those consumers are BaseRetainedFragment, MenuActivity, the cover fragments and
    // IssueItemClickListener.
    sessionStoreProvider = ScopedProvider.create(HelperFactory.create(builder.appModule, sessionStoreImplProvider));
    // templatedFragmentMembersInjector is the parent for the publication selection, app list, feed
    // and SSO fragment injectors. It is also the delegate for TemplatedFragment and SPLoginFragment,
    // so it has to be assigned before all of them.
    templatedFragmentMembersInjector = BaseFragmentMembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider);
    // CatalogPresenterImpl is scoped and built from the repository plus the executor pair.
    // helperModule exposes it as CatalogPresenter on the following lines.
    getPublicationsImplProvider = ScopedProvider.create(CatalogPresenterFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    // getPublicationsProvider and publicationModelMapperProvider are shared by
    // DocumentPresenter and IssueDetailPresenter.
    getPublicationsProvider = HelperProviderFactory.create(builder.helperModule, getPublicationsImplProvider);
    // The publication list mapper has no inputs, and scoping gives one shared mapper.
    publicationModelMapperProvider = ScopedProvider.create(PublicationListMapperFactory.newInstance());
    // Scoped, so any get() on this provider returns the same DocumentPresenter for the life of the
    // component.
    publicationSelectionPresenterProvider = ScopedProvider.create(DocumentPresenterFactory.create(getPublicationsProvider, publicationModelMapperProvider));
    // ThemeManager singleton read by AppConfigLoader and by most fragment and view injectors. It
    // has to be set before the publication selection injector on the next line.
    themeManagerProvider = ScopedProvider.create(TrackerFactory.create(builder.appModule));
    // Its delegate is templatedFragmentMembersInjector, so a PublicationSelectionFragment also
    // gets the ReaderLauncher binding of BaseRetainedFragment alongside DocumentPresenter and
    // ThemeManager.
    publicationSelectionFragmentMembersInjector = PublicationSelectionFragmentMembersInjector.create(templatedFragmentMembersInjector, publicationSelectionPresenterProvider, themeManagerProvider);
    getIssuesImplProvider = IssuesPresenterFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    getIssuesProvider = ControllerProviderFactory.create(builder.helperModule, getIssuesImplProvider);
    // The issue list mapper reads AppConfiguration and is scoped, unlike the two issue providers
    // around it.
    issueModelMapperProvider = ScopedProvider.create(IssueListMapperFactory.newInstance(appConfigurationProvider));
    // Unlike the publication chain above, neither IssuesPresenterImpl nor StorePresenter is
    // passed through ScopedProvider.create.
    issueSelectionPresenterProvider = StorePresenterFactory.create(getIssuesProvider, issueModelMapperProvider);
    // ButtonStyleHelper singleton from appModule. Nine injectors read it, from the issue selection
    // fragments to the tab layout and the SSO fragment.
    navigatorProvider = ScopedProvider.create(ViewProviderFactory.create(builder.appModule));
    // The delegate here is MembersInjectors.noOp(), not templatedFragmentMembersInjector, so this
    // injector chains in no BaseRetainedFragment bindings. It takes the StorePresenter,
    // ThemeManager and ButtonStyleHelper providers.
    mainPublicationIssueSelectionFragmentMembersInjector = MainPublicationIssueSelectionFragmentMembersInjector.create(MembersInjectors.noOp(), issueSelectionPresenterProvider, themeManagerProvider, navigatorProvider);
    // BillingConnector's injector takes only the API service provider and no delegate.
    apiRequestTaskMembersInjector = BillingConnector_MembersInjector.create(apiClientProvider);
    // AppConfigLoader takes themeManagerProvider, assigned a few lines above. The same
    // appConfigLoaderProvider goes to both SessionTracker and the splash screen injector.
    appConfigLoaderProvider = ScopedProvider.create(AppConfigLoader_Factory.create(appConfigurationProvider, apiClientProvider, dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, themeManagerProvider));
    // SessionTracker gets the scoped AppConfigLoader and AppConfiguration, with no delegate
    // argument.
    configurationUpdaterMembersInjector = SessionTrackerMembersInjector.create(appConfigLoaderProvider, appConfigurationProvider);
    // TemplatedFragment has no injector of its own; it reuses BaseRetainedFragment's. It in turn serves
    // as the parent for IssueDetailsFragment and TabbedContainerFragment, so this line must come
    // before both of those.
    contentFragmentMembersInjector = MembersInjectors.delegatingTo(templatedFragmentMembersInjector);
    // LocalBroadcastManager singleton from appModule. Its readers are the IssueDetailsFragment and
    // ProductPriceTextView injectors, which therefore receive the same manager object.
    supportManagerProvider = ScopedProvider.create(ActivityFactory.create(builder.appModule));
    // Takes supportManagerProvider from the line above and readerNavigatorProvider from earlier,
    // the same one ReaderPresenter receives.
    issueDetailsFragmentMembersInjector = IssueDetailsFragmentMembersInjector.create(contentFragmentMembersInjector, themeManagerProvider, dataRepositoryProvider, navigatorProvider, supportManagerProvider, readerNavigatorProvider);
    // AnalyticsManager singleton, read only by the base activity injector on the next line.
    adManagerProvider = ScopedProvider.create(ProfileFactory.create(builder.appModule));
    // Injector for BaseConfigActivity. It is the delegate for the sign-in, splash and menu
    // activity injectors, and the menu injector is in turn the delegate for the native home one,
    // giving the chain base, then menu, then home for PPNativeHomeActivity.
    baseActivityMembersInjector = BaseActivityMembersInjector.create(MembersInjectors.noOp(), appConfigurationProvider, adManagerProvider);
    // Scoped SocialLoginPresenter built by AccountPresenterFactory.newInstance from the context,
    // the API service and the executor pair. Only the sign-in activity injector reads it.
    signInPresenterProvider = ScopedProvider.create(AccountPresenterFactory.newInstance(contextProvider, apiClientProvider, threadExecutorProvider, postExecutionThreadProvider));
    spSignInActivityMembersInjector = SPSignInActivity_MembersInjector.create(baseActivityMembersInjector, signInPresenterProvider);
    // Unscoped FileHelper provider, read only by the splash screen injector.
    networkStatusProvider = PreferencesFactory.create(builder.appModule);
    spSplashScreenActivityMembersInjector = SPSplashScreenActivity_MembersInjector.create(baseActivityMembersInjector, appConfigLoaderProvider, networkStatusProvider, appSettingsProvider, appConfigurationProvider);
    // AppAccountReceiverController is not passed through ScopedProvider.create. The MenuActivity and SSOFragment injectors
    // each take this provider.
    userPresenterProvider = AppAccountReceiverControllerFactory.newInstance(contextProvider, userSessionProvider, postExecutionThreadProvider);
    // Menu items chain: a ListLoadInteractor is built from the API service and the executor pair,
    // helperModule exposes it as ListInteractor, and a scoped ArchivePresenter on top is read only
    // by the MenuActivity injector.
    getMenuItemsImplProvider = ListLoadInteractorFactory.newProvider(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    getMenuItemsProvider = ViewModelProviderFactory.create(builder.helperModule, getMenuItemsImplProvider);
    menuBuilderProvider = ScopedProvider.create(ArchivePresenterFactory.create(getMenuItemsProvider));
    // The MenuActivity injector delegates to the base activity injector and adds four providers.
    // PPNativeHomeActivity's injector on the next line delegates to this one.
    menuActivityMembersInjector = MenuActivityMembersInjector.create(baseActivityMembersInjector, userPresenterProvider, appConfigurationProvider, sessionStoreProvider, menuBuilderProvider);
    // Home activity injection adds six providers on top of the menu chain, among them the
    // CachedDataSource and the NavigationTheme that the reader activities also receive.
    ppNativeHomeActivityMembersInjector = HomeActivityMembersInjector.create(menuActivityMembersInjector, themeManagerProvider, trackerProvider, navigatorProvider, remoteStoreProvider, contentServiceProvider);
    // Scoped separately from publicationSelectionPresenterProvider, so the IssueDetailPresenter is
    // a different object from the DocumentPresenter even though both are built from the same
    // catalog and mapper providers.
    tabbedContainerPresenterProvider = ScopedProvider.create(IssueDetailPresenterFactory.create(getPublicationsProvider, publicationModelMapperProvider));
    // Like IssueDetailsFragment, this chains through contentFragmentMembersInjector, which
    // delegates to templatedFragmentMembersInjector.
    tabbedContainerFragmentMembersInjector = TabbedContainerFragmentMembersInjector.create(contentFragmentMembersInjector, tabbedContainerPresenterProvider, themeManagerProvider, navigatorProvider);
    // Scoped IssueMapper reading AppConfiguration. Its only readers sit in initializeFragments:
    // the PreferencesFragment and ArchiveIssueSelectionFragment injectors.
    coverModelMapperProvider = ScopedProvider.create(IssueMapperFactory.newInstance(appConfigurationProvider));
  }

  /**
   * Second wiring pass, run by the constructor after initialize. Providers it reads but does not
   * assign, such as themeManagerProvider, sessionStoreProvider and
   * templatedFragmentMembersInjector, must already be set by initialize.
   */
  private void initializeFragments(ReaderComponentBuilder builder) {
    // PreferencesFragment uses a no-op delegate and takes ThemeManager, ReaderLauncher, the scoped
    // IssueMapper and ButtonStyleHelper. ArchiveIssueSelectionFragment further down receives the
    // same four providers in a different argument order.
    coverGridFragmentMembersInjector = PreferencesFragmentMembersInjector.create(MembersInjectors.noOp(), themeManagerProvider, sessionStoreProvider, coverModelMapperProvider, navigatorProvider);
    cachedUrlImageViewMembersInjector = CachedUrlImageViewMembersInjector.create(MembersInjectors.noOp(), fileCacheProvider);
    // Chains to the CachedUrlImageView injector and then adds the SessionStore.
    // cachedUrlImageViewMembersInjector must be assigned on an earlier line.
    cachedApiUrlImageViewMembersInjector = CachedApiUrlImageViewMembersInjector.create(cachedUrlImageViewMembersInjector, authTokenProviderProvider);
    // ToolbarView takes the ImageLoader binding and the executor pair.
    asyncImageViewMembersInjector = ToolbarViewMembersInjector.create(MembersInjectors.noOp(), fileCacheProvider, threadExecutorProvider, postExecutionThreadProvider);
    // FavoriteStore singleton, read by the SPApplication and IssueItemClickListener injectors.
    readerConfigProvider = ScopedProvider.create(ReaderConfigFactory.create(builder.appModule));
    // DownloadNotifier and WorkerThread (next line) are scoped singletons whose only reader is the
    // SPApplication injector.
    resolverProvider = ScopedProvider.create(ResolverFactory.create(builder.appModule));
    settingsProviderProvider = ScopedProvider.create(SettingsProviderFactory.create(builder.appModule));
    // SPApplication takes eleven providers and a no-op delegate, the widest injector in this
    // class. Among them are the ImageLoadListener also given to ReaderApplication and the
    // LoadListener also given to ReaderActivity.
    spApplicationMembersInjector = SPApplicationMembersInjector.create(MembersInjectors.noOp(), appSettingsProvider, readerConfigProvider, purchaseVerifierProvider, resolverProvider, appConfigurationProvider, deviceInfoProvider, settingsProviderProvider, issueSourceProvider, downloadNotifierProvider, fileCacheProvider, authTokenProviderProvider);
    // FileReadInteractor reads the executor pair and the PageCache, and is not scoped.
    getTableOfContentsImplProvider = FileReadInteractorFactory.newProvider(threadExecutorProvider, postExecutionThreadProvider, storageHelperProvider);
    // NavigatorProviderFactory here fills the PublicationPresenter binding, from helperModule over
    // getTableOfContentsImplProvider.
    getTableOfContentsProvider = NavigatorProviderFactory.create(builder.helperModule, getTableOfContentsImplProvider);
    // The table-of-contents mapper has no inputs and is scoped.
    tocMapperProvider = ScopedProvider.create(TocMapperFactory.newInstance());
    // Scoped IssuePresenter. Both table-of-contents dialog injectors,
    // SPTableOfContentsDialogFragment and TableOfContentsDialogFragment, read this same provider
    // and so get the same presenter object.
    tableOfContentsPresenterProvider = ScopedProvider.create(IssuePresenterFactory.create(getTableOfContentsProvider, tocMapperProvider));
    spTableOfContentsDialogFragmentMembersInjector = SPTableOfContentsFragmentMembersInjector.create(MembersInjectors.noOp(), tableOfContentsPresenterProvider, themeManagerProvider);
    // SubscriptionPresenterImpl is unscoped and takes five providers, including the repository and
    // the API service.
    getSubscriptionsImplProvider = SubscriptionPresenterFactory.create(threadExecutorProvider, postExecutionThreadProvider, appConfigurationProvider, apiClientProvider, dataRepositoryProvider);
    // AdapterProviderFactory here fills the SubscriptionPresenter binding. getSubscriptionsProvider and
    // placeholderModelProvider are shared by the paywall and SSO subscription presenters.
    getSubscriptionsProvider = AdapterProviderFactory.create(builder.helperModule, getSubscriptionsImplProvider);
    // PlaceholderModel has no inputs. Scoping makes the paywall and SSO subscription presenters
    // receive one and the same model object.
    placeholderModelProvider = ScopedProvider.create(PlaceholderModelFactory.newInstance());
    // Scoped paywall presenter, read only by the PaywallDialogFragment injector on the next line.
    paywallPresenterProvider = ScopedProvider.create(PaywallPresenterFactory.create(getSubscriptionsProvider, placeholderModelProvider));
    paywallDialogFragmentMembersInjector = PaywallDialogFragmentMembersInjector.create(MembersInjectors.noOp(), paywallPresenterProvider, themeManagerProvider);
    // SPLoginFragment reuses BaseRetainedFragment's injector, as TemplatedFragment does.
    spLoginFragmentMembersInjector = MembersInjectors.delegatingTo(templatedFragmentMembersInjector);
    // Scoped ItemPageInteractorImpl built from the API service and the executor pair.
    getAppListImplProvider = ScopedProvider.create(ItemPageInteractorFactory.newProvider(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider));
    // StoreFactory here fills the PublicationsView binding from appModule. Both this provider and its
    // Impl are passed through ScopedProvider.create.
    getAppListProvider = ScopedProvider.create(StoreFactory.create(builder.appModule, getAppListImplProvider));
    // The AccountPresenter here comes from ReaderPresenterFactory. It is scoped and read only by
    // the SPAppListFragment injector.
    appListPresenterProvider = ScopedProvider.create(ReaderPresenterFactory.create(getAppListProvider));
    // Delegates to templatedFragmentMembersInjector, so the app list fragment also gets the
    // ReaderLauncher binding.
    spAppListFragmentMembersInjector = SPAppListFragmentMembersInjector.create(templatedFragmentMembersInjector, appListPresenterProvider);
    coverListFragmentMembersInjector = ArchivedIssuesFragmentMembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider, themeManagerProvider, coverModelMapperProvider, navigatorProvider);
    // The credits dialog reads MenuIconLoader, ThemeManager and AppConfiguration, with a no-op
    // delegate.
    creditsDialogFragmentMembersInjector = CreditsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), trackerProvider, themeManagerProvider, appConfigurationProvider);
    // ActionRequestInteractor is unscoped. Its factory takes the executor pair first and the API
    // service last, unlike the API-first order of the other interactor factories here, which
    // matters when editing the argument list.
    sendContactMessageImplProvider = ActionRequestInteractorFactory.newProvider(threadExecutorProvider, postExecutionThreadProvider, apiClientProvider);
    // ThemeFactory here fills the ActionInteractor binding, from helperModule over
    // sendContactMessageImplProvider.
    sendContactMessageProvider = ThemeFactory.create(builder.helperModule, sendContactMessageImplProvider);
    // Scoped PurchasePresenter over the ActionInteractor. Only the ContactUsDialogFragment
    // injector reads it.
    contactUsPresenterProvider = ScopedProvider.create(PurchasePresenterFactory.create(sendContactMessageProvider));
    contactUsDialogFragmentMembersInjector = ContactUsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), contactUsPresenterProvider);
    // ProductPriceTextView gets the LocalBroadcastManager and the CachedDataSource.
    productPriceTextViewMembersInjector = ProductPriceTextViewMembersInjector.create(MembersInjectors.noOp(), supportManagerProvider, remoteStoreProvider);
    // PagedLoadInteractor is built from the API service and the executor pair, and left unscoped.
    getFeedImplProvider = PagedLoadInteractorFactory.newProvider(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    // PresenterProviderFactory here fills the PagedInteractor binding. FeedPresenter is created over it on
    // the next line.
    getFeedProvider = PresenterProviderFactory.create(builder.helperModule, getFeedImplProvider);
    // FeedPresenter is not scoped either, so this class keeps no single presenter across
    // FeedFragment injections.
    feedLoaderProvider = FeedPresenterFactory.create(getFeedProvider);
    feedFragmentMembersInjector = FeedFragmentMembersInjector.create(templatedFragmentMembersInjector, feedLoaderProvider);
    // SSOFragment's injector adds ButtonStyleHelper and the unscoped AppAccountReceiverController
    // on top of the BaseRetainedFragment bindings.
    ssoFragmentMembersInjector = SSOFragmentMembersInjector.create(templatedFragmentMembersInjector, navigatorProvider, userPresenterProvider);
    // Scoped on its own, so the BillingPresenter is a separate object from the paywall presenter,
    // though both sit on the same SubscriptionPresenter and PlaceholderModel providers.
    ssoSubscriptionPresenterProvider = ScopedProvider.create(BillingPresenterFactory.create(getSubscriptionsProvider, placeholderModelProvider));
    ssoSubscriptionFragmentMembersInjector = SSOSubscriptionFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoSubscriptionPresenterProvider);
    // LoginPresenter is not passed through ScopedProvider.create. The login and profile fragment
    // injectors both take this provider.
    ssoAccountPresenterProvider = LoginPresenterFactory.newInstance(contextProvider, apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    // The login fragment adds AppConfiguration. The profile fragment on the next line adds the
    // ImageLoader and ConnectionProvider instead.
    ssoLoginFragmentMembersInjector = SSOLoginFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoAccountPresenterProvider, appConfigurationProvider);
    ssoProfileFragmentMembersInjector = SSOProfileFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoAccountPresenterProvider, fileCacheProvider, userSessionProvider);
    // IssueItemClickListener gets the ReaderLauncher and the FavoriteStore, with a no-op delegate.
    pushRegistrationServiceMembersInjector = IssueItemClickListener_MembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider, readerConfigProvider);
    publicationTabsAdapterMembersInjector = PublicationTabsAdapterMembersInjector.create(MembersInjectors.noOp(), navigatorProvider);
    // The bookmark view holder receives the CachedDataSource, the same singleton the home activity
    // and ProductPriceTextView get.
    spBookmarkViewHolderMembersInjector = BookmarkViewHolderMembersInjector.create(MembersInjectors.noOp(), remoteStoreProvider);
    // SlidingTabLayout takes ThemeManager, ButtonStyleHelper and MenuIconLoader.
    slidingTabLayoutMembersInjector = SlidingTabLayoutMembersInjector.create(MembersInjectors.noOp(), themeManagerProvider, navigatorProvider, trackerProvider);
    // IdentityProvider's injector takes only AppConfiguration and no delegate.
    configurationListenerMembersInjector = IdentityProviderMembersInjector.create(appConfigurationProvider);
    tableOfContentsDialogFragmentMembersInjector = TableOfContentsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), tableOfContentsPresenterProvider, themeManagerProvider);
    // ReaderLoader is filled with the CacheListener built over the IssueLoader, the same one
    // LocalIssuesArchive and PageCache receive.
    libraryItemMembersInjector = ReaderLoaderInjector.create(MembersInjectors.noOp(), issueSourceProvider);
    // ModelProviderFactory here fills the FolioDataParser binding. It and FolioLoader are the only
    // bindings that read extraModule.
    documentLoaderProvider = ModelProviderFactory.create(builder.extraModule);
    // FolioData gets the unscoped FolioDataParser from extraModule.
    documentViewMembersInjector = FolioDataMembersInjector.create(MembersInjectors.noOp(), documentLoaderProvider);
    // PoweredByView takes only AppConfiguration.
    poweredByViewMembersInjector = PoweredByViewMembersInjector.create(MembersInjectors.noOp(), appConfigurationProvider);
  }

  /**
   * Each inject overload forwards to exactly one MembersInjector field and returns nothing. Java
   * picks the overload from the argument's static type, so an object typed as a supertype gets the
   * supertype's injector. ReaderApplication here receives the ImageLoadListener.
   */
  @Override
  public void inject(ReaderApplication environment) {
    readerEnvironmentMembersInjector.injectMembers(environment);
  }

  /**
   * A PPFolioReaderActivity or PPPdfReaderActivity passed with static type ReaderActivity lands
   * here and gets only the ReaderActivity bindings. Their own overloads below cover the extra
   * fields.
   */
  @Override
  public void inject(ReaderActivity activity) {
    readerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills the reader-side BaseActivity with the NavigationTheme. It is separate from
   * inject(BaseConfigActivity) further down, which uses a different injector.
   */
  @Override
  public void inject(com.ralsavia.reader.activity.BaseActivity activity) {
    contentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PPInterstitialAdActivity activity) {
    ppInterstitialAdActivityMembersInjector.injectMembers(activity);
  }

  /**
   * LocalIssuesArchive receives the CacheListener built over the IssueLoader.
   */
  @Override
  public void inject(LocalIssuesArchive handler) {
    purchaseHandlerMembersInjector.injectMembers(handler);
  }

  /**
   * BillingService receives the BillingClient created over the inline AuthorizerFactory.
   */
  @Override
  public void inject(BillingService view) {
    notesViewMembersInjector.injectMembers(view);
  }

  /**
   * Uses the folio injector, whose chain includes the ReaderActivity injector.
   */
  @Override
  public void inject(PPFolioReaderActivity activity) {
    ppFolioReaderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReaderPresenter controller) {
    overlayControllerMembersInjector.injectMembers(controller);
  }

  /**
   * SearchFragment and BookmarksFragment receive the same ContentsClickListener provider.
   */
  @Override
  public void inject(SearchFragment fragment) {
    searchFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PageCache helper) {
    storageHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(PPPdfReaderActivity activity) {
    ppPdfReaderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BookmarksFragment fragment) {
    bookmarksFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AnalyticsTracker helper) {
    trackingHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(FolioMenuBuilder container) {
    adContainerMembersInjector.injectMembers(container);
  }

  /**
   * The injector's delegate is templatedFragmentMembersInjector, so BaseRetainedFragment bindings
   * are applied as well.
   */
  @Override
  public void inject(PublicationSelectionFragment fragment) {
    publicationSelectionFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Unlike the publication selection overload, no BaseRetainedFragment bindings are chained in
   * here.
   */
  @Override
  public void inject(MainPublicationIssueSelectionFragment fragment) {
    mainPublicationIssueSelectionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BillingConnector task) {
    apiRequestTaskMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(SessionTracker updater) {
    configurationUpdaterMembersInjector.injectMembers(updater);
  }

  /**
   * The chain runs from the issue details injector through contentFragmentMembersInjector to
   * templatedFragmentMembersInjector.
   */
  @Override
  public void inject(IssueDetailsFragment fragment) {
    issueDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * BaseConfigActivity gets AppConfiguration and AnalyticsManager. The sign-in, splash, menu and
   * native home overloads reach these through their delegate chains.
   */
  @Override
  public void inject(BaseConfigActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SPSignInActivity activity) {
    spSignInActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SPSplashScreenActivity activity) {
    spSplashScreenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MenuActivity activity) {
    menuActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The chain runs base config activity, then menu activity, then home activity, so one call
   * covers the bindings of all three levels.
   */
  @Override
  public void inject(PPNativeHomeActivity activity) {
    ppNativeHomeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TabbedContainerFragment fragment) {
    tabbedContainerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PreferencesFragment fragment) {
    coverGridFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CachedUrlImageView view) {
    cachedUrlImageViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(CachedApiUrlImageView view) {
    cachedApiUrlImageViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ToolbarView view) {
    asyncImageViewMembersInjector.injectMembers(view);
  }

  /**
   * SPApplication injection supplies eleven providers in one call.
   */
  @Override
  public void inject(SPApplication application) {
    spApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(SPTableOfContentsDialogFragment fragment) {
    spTableOfContentsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PaywallDialogFragment fragment) {
    paywallDialogFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Uses the delegatingTo injector, so an SPLoginFragment receives the same bindings as
   * BaseRetainedFragment.
   */
  @Override
  public void inject(SPLoginFragment fragment) {
    spLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SPAppListFragment fragment) {
    spAppListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ArchiveIssueSelectionFragment fragment) {
    coverListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CreditsDialogFragment fragment) {
    creditsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ContactUsDialogFragment fragment) {
    contactUsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductPriceTextView view) {
    productPriceTextViewMembersInjector.injectMembers(view);
  }

  /**
   * The BaseRetainedFragment binding is the ReaderLauncher from sessionStoreProvider.
   */
  @Override
  public void inject(BaseRetainedFragment fragment) {
    templatedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedFragment fragment) {
    feedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SSOFragment fragment) {
    ssoFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The SSO subscription fragment gets the scoped BillingPresenter on top of the
   * BaseRetainedFragment bindings.
   */
  @Override
  public void inject(SSOSubscriptionFragment fragment) {
    ssoSubscriptionFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Login and profile fragments share the unscoped LoginPresenter provider.
   */
  @Override
  public void inject(SSOLoginFragment fragment) {
    ssoLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SSOProfileFragment fragment) {
    ssoProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(IssueItemClickListener service) {
    pushRegistrationServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(PublicationTabsAdapter adapter) {
    publicationTabsAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(SPBookmarkViewHolder holder) {
    spBookmarkViewHolderMembersInjector.injectMembers(holder);
  }

  @Override
  public void inject(SlidingTabLayout layout) {
    slidingTabLayoutMembersInjector.injectMembers(layout);
  }

  @Override
  public void inject(IdentityProvider listener) {
    configurationListenerMembersInjector.injectMembers(listener);
  }

  /**
   * Reads the same scoped IssuePresenter as inject(SPTableOfContentsDialogFragment).
   */
  @Override
  public void inject(TableOfContentsDialogFragment fragment) {
    tableOfContentsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReaderLoader item) {
    libraryItemMembersInjector.injectMembers(item);
  }

  @Override
  public void inject(FolioData view) {
    documentViewMembersInjector.injectMembers(view);
  }

  /**
   * PoweredByView receives AppConfiguration only.
   */
  @Override
  public void inject(PoweredByView view) {
    poweredByViewMembersInjector.injectMembers(view);
  }
}
