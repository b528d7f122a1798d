package com.ralsavia.paperlitsp.di;

import android.content.Context;

import com.ralsavia.data.api.ApiClient;
import com.ralsavia.data.api.ApiClientImpl;
import com.ralsavia.data.api.ApiClientImplFactory;
import com.ralsavia.data.auth.AuthTokenProvider;
import com.ralsavia.data.auth.UserSession;
import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfigLoaderFactory;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.repository.DataRepository;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.SPApplicationMembersInjector;
import com.ralsavia.paperlitsp.controller.ConfigurationListener;
import com.ralsavia.paperlitsp.controller.ConfigurationListenerMembersInjector;
import com.ralsavia.paperlitsp.controller.ConfigurationUpdater;
import com.ralsavia.paperlitsp.controller.ConfigurationUpdaterMembersInjector;
import com.ralsavia.paperlitsp.di2.AdapterProviderFactory;
import com.ralsavia.paperlitsp.di2.ModelProviderFactory;
import com.ralsavia.paperlitsp.di2.NavigatorProviderFactory;
import com.ralsavia.paperlitsp.di2.PresenterProviderFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideAdManagerFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideAdProviderFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideApiClientFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideAppConfigurationFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideAppSettingsFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideApplicationFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideAuthTokenProviderFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideContentServiceFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideContextFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideDataRepositoryFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideDeviceInfoFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideDownloadNotifierFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideFileCacheFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideFolioConfigFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideFolioContentProviderFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideGetIssuesFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideGetMenuItemsFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideGetPublicationsFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideIssueSourceFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideNavigatorFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideNetworkStatusFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideNotesStoreFactory;
import com.ralsavia.paperlitsp.controller.module.ProvidePostExecutionThreadFactory;
import com.ralsavia.paperlitsp.controller.module.ProvidePurchaseVerifierFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideReaderNavigatorFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideSessionStoreFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideStorageHelperFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideSupportManagerFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideThemeManagerFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideThreadExecutorFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideTrackerFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideTrackingServiceFactory;
import com.ralsavia.paperlitsp.controller.module.ProvideUserSessionFactory;
import com.ralsavia.paperlitsp.di2.ReaderConfigFactory;
import com.ralsavia.paperlitsp.di2.ResolverFactory;
import com.ralsavia.paperlitsp.di2.SettingsProviderFactory;
import com.ralsavia.paperlitsp.di2.StoreFactory;
import com.ralsavia.paperlitsp.di2.ThemeFactory;
import com.ralsavia.paperlitsp.controller.service.ApiRequestTask;
import com.ralsavia.paperlitsp.controller.service.ApiRequestTaskMembersInjector;
import com.ralsavia.paperlitsp.controller.service.DownloadServiceImpl;
import com.ralsavia.paperlitsp.controller.service.DownloadServiceImplFactory;
import com.ralsavia.paperlitsp.controller.service.PushRegistrationService;
import com.ralsavia.paperlitsp.controller.service.PushRegistrationServiceMembersInjector;
import com.ralsavia.paperlitsp.controller.service.SettingsProvider;
import com.ralsavia.paperlitsp.controller.service.cache.FileCache;
import com.ralsavia.paperlitsp.controller.service.cache.FileCacheImpl;
import com.ralsavia.paperlitsp.controller.service.cache.FileCacheImplFactory;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.controller.session.SessionStoreImpl;
import com.ralsavia.paperlitsp.controller.session.SessionStoreImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetAppList;
import com.ralsavia.paperlitsp.domain.interactor.GetAppListImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetAppListImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetFeed;
import com.ralsavia.paperlitsp.domain.interactor.GetFeedImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetFeedImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetIssues;
import com.ralsavia.paperlitsp.domain.interactor.GetIssuesImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetIssuesImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetMenuItems;
import com.ralsavia.paperlitsp.domain.interactor.GetMenuItemsImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetMenuItemsImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetPublications;
import com.ralsavia.paperlitsp.domain.interactor.GetPublicationsImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetPublicationsImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetSubscriptions;
import com.ralsavia.paperlitsp.domain.interactor.GetSubscriptionsImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetSubscriptionsImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.GetTableOfContents;
import com.ralsavia.paperlitsp.domain.interactor.GetTableOfContentsImpl;
import com.ralsavia.paperlitsp.domain.interactor.GetTableOfContentsImplFactory;
import com.ralsavia.paperlitsp.domain.interactor.SendContactMessage;
import com.ralsavia.paperlitsp.domain.interactor.SendContactMessageImpl;
import com.ralsavia.paperlitsp.domain.interactor.SendContactMessageImplFactory;
import com.ralsavia.paperlitsp.model.IssueLoader;
import com.ralsavia.paperlitsp.model.IssueLoaderProvider;
import com.ralsavia.paperlitsp.model.LibraryItem;
import com.ralsavia.paperlitsp.model.LibraryItemMembersInjector;
import com.ralsavia.paperlitsp.presentation.mapper.CoverModelMapper;
import com.ralsavia.paperlitsp.presentation.mapper.CoverModelMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.IssueModelMapper;
import com.ralsavia.paperlitsp.presentation.mapper.IssueModelMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModelFactory;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationModelMapper;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationModelMapperFactory;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapper;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapperFactory;
import com.ralsavia.paperlitsp.presentation.presenter.AppListPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.AppListPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.IssueSelectionPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.PublicationSelectionPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.SSOAccountPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SSOAccountPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.SSOSubscriptionPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SSOSubscriptionPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.SignInPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.SignInPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.TabbedContainerPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.TabbedContainerPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.TableOfContentsPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.TableOfContentsPresenterFactory;
import com.ralsavia.paperlitsp.presentation.presenter.UserPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.UserPresenterFactory;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.paperlitsp.presentation.view.FeedLoaderFactory;
import com.ralsavia.paperlitsp.presentation.view.MenuBuilder;
import com.ralsavia.paperlitsp.presentation.view.MenuBuilderFactory;
import com.ralsavia.paperlitsp.presentation.view.Navigator;
import com.ralsavia.paperlitsp.presentation.view.PoweredByView;
import com.ralsavia.paperlitsp.presentation.view.PoweredByViewMembersInjector;
import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.MenuActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.MenuActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivityMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapterMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolder;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolderMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.AsyncImageView;
import com.ralsavia.paperlitsp.presentation.view.component.AsyncImageViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextViewMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayoutMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContentFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CoverGridFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CoverGridFragmentMembersInjector;
import com.ralsavia.paperlitsp.presentation.view.fragment.CoverListFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CoverListFragmentMembersInjector;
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
import com.ralsavia.paperlitsp.presentation.view.fragment.TemplatedFragmentMembersInjector;
import com.ralsavia.paperlitsp.store.remote.RemoteStore;
import com.ralsavia.paperlitsp.store.remote.RemoteStoreFactory;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderEnvironment;
import com.ralsavia.reader.ReaderEnvironmentMembersInjector;
import com.ralsavia.reader.activity.ContentActivity;
import com.ralsavia.reader.activity.ContentActivityMembersInjector;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.PPInterstitialAdActivityInjector;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivityMembersInjector;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.ReaderActivityMembersInjector;
import com.ralsavia.reader.activity.folioreader.FolioConfig;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivityMembersInjector;
import com.ralsavia.reader.activity.folioreader.content.FolioContentProvider;
import com.ralsavia.reader.ads.AdManager;
import com.ralsavia.reader.ads.provider.AdProvider;
import com.ralsavia.reader.ads.view.AdContainer;
import com.ralsavia.reader.ads.view.AdContainerMembersInjector;
import com.ralsavia.reader.executor.thread.PostExecutionThread;
import com.ralsavia.reader.executor.thread.ThreadExecutor;
import com.ralsavia.reader.fragment.BookmarksFragment;
import com.ralsavia.reader.fragment.BookmarksFragmentMembersInjector;
import com.ralsavia.reader.fragment.ReaderNavigator;
import com.ralsavia.reader.fragment.SearchFragment;
import com.ralsavia.reader.fragment.SearchFragmentMembersInjector;
import com.ralsavia.reader.notes.NotesStore;
import com.ralsavia.reader.notes.NotesStoreImplFactory;
import com.ralsavia.reader.notes.NotesView;
import com.ralsavia.reader.notes.NotesViewMembersInjector;
import com.ralsavia.reader.overlay.OverlayController;
import com.ralsavia.reader.overlay.OverlayControllerMembersInjector;
import com.ralsavia.reader.services.ContentService;
import com.ralsavia.reader.services.TrackingService;
import com.ralsavia.reader.services.config.remote.ReaderConfig;
import com.ralsavia.reader.services.document.DocumentLoader;
import com.ralsavia.reader.services.document.DocumentView;
import com.ralsavia.reader.services.document.DocumentViewMembersInjector;
import com.ralsavia.reader.services.library.IssueSource;
import com.ralsavia.reader.services.purchase.PurchaseHandler;
import com.ralsavia.reader.services.purchase.PurchaseHandlerMembersInjector;
import com.ralsavia.reader.services.purchase.PurchaseVerifier;
import com.ralsavia.reader.util.DeviceInfo;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.NetworkStatus;
import com.ralsavia.reader.util.Resolver;
import com.ralsavia.reader.util.storage.StorageHelper;
import com.ralsavia.reader.util.storage.StorageHelperMembersInjector;
import com.ralsavia.reader.util.tracking.Tracker;
import com.ralsavia.reader.util.tracking.TrackingHelper;
import com.ralsavia.reader.util.tracking.TrackingHelperMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

/**
 * Object graph for the reader and SP screens. Every provider and injector field is assigned once,
 * in the constructor, by initialize and then initializeFragments. After that, the fields are only
 * read, by the inject overloads below. Overloads are picked at compile time from the argument's
 * declared type. An object passed under a supertype reference therefore gets only that supertype's
 * injector, even if its own type has an overload here.
 */
public final class AppComponentImpl implements ReaderComponent {
  private Provider<IssueLoader> issueLoaderProvider;
  private Provider<IssueSource> issueSourceProvider;
  private MembersInjector<PurchaseHandler> purchaseHandlerMembersInjector;
  private Provider<NotesStore> notesStoreProvider;
  private MembersInjector<NotesView> notesViewMembersInjector;
  private Provider<FolioConfig> folioConfigProvider;
  private MembersInjector<PPFolioReaderActivity> ppFolioReaderActivityMembersInjector;
  private Provider<ReaderNavigator> readerNavigatorProvider;
  private MembersInjector<OverlayController> overlayControllerMembersInjector;
  private Provider<FolioContentProvider> folioContentProviderProvider;
  private MembersInjector<SearchFragment> searchFragmentMembersInjector;
  private MembersInjector<StorageHelper> storageHelperMembersInjector;
  private MembersInjector<PPPdfReaderActivity> ppPdfReaderActivityMembersInjector;
  private MembersInjector<BookmarksFragment> bookmarksFragmentMembersInjector;
  private Provider<TrackingService> trackingServiceProvider;
  private MembersInjector<TrackingHelper> trackingHelperMembersInjector;
  private Provider<AdProvider> adProviderProvider;
  private MembersInjector<AdContainer> adContainerMembersInjector;
  private Provider<SessionStoreImpl> sessionStoreImplProvider;
  private Provider<SessionStore> sessionStoreProvider;
  private MembersInjector<TemplatedFragment> templatedFragmentMembersInjector;
  private Provider<GetPublicationsImpl> getPublicationsImplProvider;
  private Provider<GetPublications> getPublicationsProvider;
  private Provider<PublicationModelMapper> publicationModelMapperProvider;
  private Provider<PublicationSelectionPresenter> publicationSelectionPresenterProvider;
  private Provider<ThemeManager> themeManagerProvider;
  private MembersInjector<TabbedContainerFragment> tabbedContainerFragmentMembersInjector;
  private Provider<CoverModelMapper> coverModelMapperProvider;
  private MembersInjector<CoverGridFragment> coverGridFragmentMembersInjector;
  private MembersInjector<CachedUrlImageView> cachedUrlImageViewMembersInjector;
  private MembersInjector<CachedApiUrlImageView> cachedApiUrlImageViewMembersInjector;
  private MembersInjector<AsyncImageView> asyncImageViewMembersInjector;
  private Provider<ReaderConfig> readerConfigProvider;
  private Provider<Resolver> resolverProvider;
  private Provider<SettingsProvider> settingsProviderProvider;
  private MembersInjector<SPApplication> spApplicationMembersInjector;
  private Provider<GetTableOfContentsImpl> getTableOfContentsImplProvider;
  private Provider<GetTableOfContents> getTableOfContentsProvider;
  private Provider<TocMapper> tocMapperProvider;
  private Provider<TableOfContentsPresenter> tableOfContentsPresenterProvider;
  private MembersInjector<SPTableOfContentsDialogFragment> spTableOfContentsDialogFragmentMembersInjector;
  private Provider<GetSubscriptionsImpl> getSubscriptionsImplProvider;
  private Provider<GetSubscriptions> getSubscriptionsProvider;
  private Provider<PlaceholderModel> placeholderModelProvider;
  private Provider<PaywallPresenter> paywallPresenterProvider;
  private MembersInjector<PaywallDialogFragment> paywallDialogFragmentMembersInjector;
  private MembersInjector<SPLoginFragment> spLoginFragmentMembersInjector;
  private Provider<GetAppListImpl> getAppListImplProvider;
  private Provider<GetAppList> getAppListProvider;
  private Provider<AppListPresenter> appListPresenterProvider;
  private MembersInjector<SPAppListFragment> spAppListFragmentMembersInjector;
  private MembersInjector<CoverListFragment> coverListFragmentMembersInjector;
  private MembersInjector<PublicationSelectionFragment> publicationSelectionFragmentMembersInjector;
  private Provider<GetIssuesImpl> getIssuesImplProvider;
  private Provider<GetIssues> getIssuesProvider;
  private Provider<IssueModelMapper> issueModelMapperProvider;
  private Provider<IssueSelectionPresenter> issueSelectionPresenterProvider;
  private Provider<Navigator> navigatorProvider;
  private MembersInjector<MainPublicationIssueSelectionFragment> mainPublicationIssueSelectionFragmentMembersInjector;
  private MembersInjector<ApiRequestTask> apiRequestTaskMembersInjector;
  private Provider<AppConfigLoader> appConfigLoaderProvider;
  private MembersInjector<ConfigurationUpdater> configurationUpdaterMembersInjector;
  private MembersInjector<ContentFragment> contentFragmentMembersInjector;
  private Provider<android.support.v4.b.p> supportManagerProvider;
  private MembersInjector<IssueDetailsFragment> issueDetailsFragmentMembersInjector;
  private Provider<AdManager> adManagerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<SignInPresenter> signInPresenterProvider;
  private MembersInjector<SPSignInActivity> spSignInActivityMembersInjector;
  private Provider<NetworkStatus> networkStatusProvider;
  private MembersInjector<SPSplashScreenActivity> spSplashScreenActivityMembersInjector;
  private Provider<UserPresenter> userPresenterProvider;
  private Provider<GetMenuItemsImpl> getMenuItemsImplProvider;
  private Provider<GetMenuItems> getMenuItemsProvider;
  private Provider<MenuBuilder> menuBuilderProvider;
  private MembersInjector<MenuActivity> menuActivityMembersInjector;
  private MembersInjector<PPNativeHomeActivity> ppNativeHomeActivityMembersInjector;
  private Provider<TabbedContainerPresenter> tabbedContainerPresenterProvider;
  private Provider<DeviceInfo> deviceInfoProvider;
  private MembersInjector<CreditsDialogFragment> creditsDialogFragmentMembersInjector;
  private Provider<SendContactMessageImpl> sendContactMessageImplProvider;
  private Provider<SendContactMessage> sendContactMessageProvider;
  private Provider<ContactUsPresenter> contactUsPresenterProvider;
  private MembersInjector<ContactUsDialogFragment> contactUsDialogFragmentMembersInjector;
  private MembersInjector<ProductPriceTextView> productPriceTextViewMembersInjector;
  private Provider<GetFeedImpl> getFeedImplProvider;
  private Provider<GetFeed> getFeedProvider;
  private Provider<FeedLoader> feedLoaderProvider;
  private MembersInjector<FeedFragment> feedFragmentMembersInjector;
  private MembersInjector<SSOFragment> ssoFragmentMembersInjector;
  private Provider<SSOSubscriptionPresenter> ssoSubscriptionPresenterProvider;
  private MembersInjector<SSOSubscriptionFragment> ssoSubscriptionFragmentMembersInjector;
  private Provider<SSOAccountPresenter> ssoAccountPresenterProvider;
  private MembersInjector<SSOLoginFragment> ssoLoginFragmentMembersInjector;
  private MembersInjector<SSOProfileFragment> ssoProfileFragmentMembersInjector;
  private MembersInjector<PushRegistrationService> pushRegistrationServiceMembersInjector;
  private MembersInjector<PublicationTabsAdapter> publicationTabsAdapterMembersInjector;
  private MembersInjector<SPBookmarkViewHolder> spBookmarkViewHolderMembersInjector;
  private MembersInjector<SlidingTabLayout> slidingTabLayoutMembersInjector;
  private MembersInjector<ConfigurationListener> configurationListenerMembersInjector;
  private MembersInjector<TableOfContentsDialogFragment> tableOfContentsDialogFragmentMembersInjector;
  private MembersInjector<LibraryItem> libraryItemMembersInjector;
  private Provider<DocumentLoader> documentLoaderProvider;
  private MembersInjector<DocumentView> documentViewMembersInjector;
  private MembersInjector<PoweredByView> poweredByViewMembersInjector;
  private MembersInjector<ReaderEnvironment> readerEnvironmentMembersInjector;
  private Provider<ContentService> contentServiceProvider;
  private Provider<Context> contextProvider;
  private Provider<UserSession> userSessionProvider;
  private Provider<AuthTokenProvider> authTokenProviderProvider;
  private Provider<AppConfiguration> appConfigurationProvider;
  private Provider<StorageHelper> storageHelperProvider;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<ApiClientImpl> apiClientImplProvider;
  private Provider<ApiClient> apiClientProvider;
  private Provider<PurchaseVerifier> purchaseVerifierProvider;
  private Provider<RemoteStore> remoteStoreProvider;
  private Provider<DataRepository> dataRepositoryProvider;
  private Provider<ThreadExecutor> threadExecutorProvider;
  private Provider<PostExecutionThread> postExecutionThreadProvider;
  private Provider<SPApplication> spApplicationProvider;
  private Provider<FileCacheImpl> fileCacheImplProvider;
  private Provider<FileCache> fileCacheProvider;
  private Provider<DownloadServiceImpl> downloadServiceImplProvider;
  private Provider<DownloadNotifier> downloadNotifierProvider;
  private MembersInjector<ReaderActivity> readerActivityMembersInjector;
  private MembersInjector<ContentActivity> contentActivityMembersInjector;
  private Provider<Tracker> trackerProvider;
  private MembersInjector<PPInterstitialAdActivity> ppInterstitialAdActivityMembersInjector;

  AppComponentImpl(Builder builder) {
    // This assert only runs when the VM has assertions enabled. Without that, a null builder still
    // fails, with a NullPointerException on the first builder.appModule read in initialize.
    assert builder != null;
    // initialize must run before initializeFragments. The second method passes fields set by the
    // first, such as themeManagerProvider, fileCacheProvider, apiClientProvider and
    // issueSourceProvider. A field still null at that moment would be handed on as null.
    initialize(builder);
    initializeFragments(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  // Providers wrapped by b.a.d_2.a(...) hold a single instance for the component's lifetime.
  private void initialize(Builder builder) {
    deviceInfoProvider = ProvideDeviceInfoFactory.create(builder.appModule);
    readerEnvironmentMembersInjector = ReaderEnvironmentMembersInjector.create(MembersInjectors.noOp(), deviceInfoProvider);
    contentServiceProvider = b.a.d_2.a(ProvideContentServiceFactory.create(builder.appModule));
    contextProvider = b.a.d_2.a(ProvideContextFactory.create(builder.appModule));
    userSessionProvider = b.a.d_2.a(ProvideUserSessionFactory.create(builder.appModule));
    authTokenProviderProvider = b.a.d_2.a(ProvideAuthTokenProviderFactory.create(builder.appModule));
    appConfigurationProvider = b.a.d_2.a(ProvideAppConfigurationFactory.create(builder.appModule));
    storageHelperProvider = b.a.d_2.a(ProvideStorageHelperFactory.create(builder.appModule));
    appSettingsProvider = b.a.d_2.a(ProvideAppSettingsFactory.create(builder.appModule));
    // ApiClientImpl needs six providers, all assigned just above. apiClientProvider then exposes
    // it under the ApiClient type. Every later API consumer takes apiClientProvider, never
    // apiClientImplProvider.
    apiClientImplProvider = b.a.d_2.a(ApiClientImplFactory.create(contextProvider, userSessionProvider, authTokenProviderProvider, appConfigurationProvider, storageHelperProvider, appSettingsProvider));
    apiClientProvider = b.a.d_2.a(ProvideApiClientFactory.create(builder.appModule, apiClientImplProvider));
    purchaseVerifierProvider = b.a.d_2.a(ProvidePurchaseVerifierFactory.create(builder.appModule));
    // RemoteStore sits between ApiClient and DataRepository. The repository is built from
    // helperModule over remoteStoreProvider, so both must exist before dataRepositoryProvider.
    remoteStoreProvider = b.a.d_2.a(RemoteStoreFactory.create(apiClientProvider, purchaseVerifierProvider));
    dataRepositoryProvider = b.a.d_2.a(ProvideDataRepositoryFactory.create(builder.helperModule, remoteStoreProvider));
    threadExecutorProvider = b.a.d_2.a(ProvideThreadExecutorFactory.create(builder.appModule));
    postExecutionThreadProvider = b.a.d_2.a(ProvidePostExecutionThreadFactory.create(builder.appModule));
    spApplicationProvider = b.a.d_2.a(ProvideApplicationFactory.create(builder.appModule));
    // FileCacheImpl needs spApplicationProvider, which is assigned on the line above. FileCache
    // consumers take fileCacheProvider, the appModule binding over this one, not the Impl
    // provider.
    fileCacheImplProvider = b.a.d_2.a(FileCacheImplFactory.create(MembersInjectors.noOp(), spApplicationProvider, storageHelperProvider));
    fileCacheProvider = b.a.d_2.a(ProvideFileCacheFactory.create(builder.appModule, fileCacheImplProvider));
    // Unlike its five inputs, downloadServiceImplProvider is not passed through b.a.d_2.a.
    // DownloadNotifier is built from it via helperModule and reaches ReaderActivity and
    // SPApplication.
    downloadServiceImplProvider = DownloadServiceImplFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, appConfigurationProvider, fileCacheProvider);
    downloadNotifierProvider = ProvideDownloadNotifierFactory.create(builder.helperModule, downloadServiceImplProvider);
    // ReaderActivity's injector is reused as the parent of the Folio and PDF reader injectors, so
    // it must be assigned before both.
    readerActivityMembersInjector = ReaderActivityMembersInjector.create(MembersInjectors.noOp(), contentServiceProvider, downloadNotifierProvider);
    contentActivityMembersInjector = ContentActivityMembersInjector.create(MembersInjectors.noOp(), contentServiceProvider);
    trackerProvider = b.a.d_2.a(ProvideTrackerFactory.create(builder.appModule));
    ppInterstitialAdActivityMembersInjector = PPInterstitialAdActivityInjector.create(MembersInjectors.noOp(), trackerProvider);
    // Fills the Provider<IssueLoader> field. Consumers receive the IssueSource built over it on
    // the next line, not the loader itself: PurchaseHandler, StorageHelper, PPPdfReaderActivity,
    // LibraryItem and SPApplication.
    issueLoaderProvider = IssueLoaderProvider.create(MembersInjectors.noOp(), apiClientProvider, storageHelperProvider, threadExecutorProvider, postExecutionThreadProvider);
    issueSourceProvider = ProvideIssueSourceFactory.create(builder.helperModule, issueLoaderProvider);
    purchaseHandlerMembersInjector = PurchaseHandlerMembersInjector.create(MembersInjectors.noOp(), issueSourceProvider);
    // The NotesStoreImplFactory instance is created inline and kept in no field, so
    // notesStoreProvider is the only way to reach it.
    notesStoreProvider = ProvideNotesStoreFactory.create(builder.appModule, NotesStoreImplFactory.create());
    notesViewMembersInjector = NotesViewMembersInjector.create(MembersInjectors.noOp(), notesStoreProvider);
    folioConfigProvider = ProvideFolioConfigFactory.create(builder.extraModule);
    // Takes readerActivityMembersInjector where most injectors take noOp(), chaining to the
    // ReaderActivity injections before adding contentService and folioConfig.
    ppFolioReaderActivityMembersInjector = PPFolioReaderActivityMembersInjector.create(readerActivityMembersInjector, contentServiceProvider, folioConfigProvider);
    readerNavigatorProvider = ProvideReaderNavigatorFactory.create(builder.helperModule);
    overlayControllerMembersInjector = OverlayControllerMembersInjector.create(readerNavigatorProvider);
    folioContentProviderProvider = ProvideFolioContentProviderFactory.create(builder.appModule);
    searchFragmentMembersInjector = SearchFragmentMembersInjector.create(MembersInjectors.noOp(), folioContentProviderProvider);
    // StorageHelper is both handed out by storageHelperProvider and filled through
    // inject(StorageHelper), which sets its IssueSource.
    storageHelperMembersInjector = StorageHelperMembersInjector.create(issueSourceProvider);
    ppPdfReaderActivityMembersInjector = PPPdfReaderActivityMembersInjector.create(readerActivityMembersInjector, issueSourceProvider, trackerProvider);
    bookmarksFragmentMembersInjector = BookmarksFragmentMembersInjector.create(MembersInjectors.noOp(), folioContentProviderProvider);
    trackingServiceProvider = b.a.d_2.a(ProvideTrackingServiceFactory.create(builder.appModule));
    trackingHelperMembersInjector = TrackingHelperMembersInjector.create(trackingServiceProvider);
    adProviderProvider = ProvideAdProviderFactory.create(builder.appModule);
    adContainerMembersInjector = AdContainerMembersInjector.create(adProviderProvider);
    sessionStoreImplProvider = b.a.d_2.a(SessionStoreImplFactory.create());
    // All SessionStore consumers take sessionStoreProvider, and sessionStoreImplProvider is read
    // nowhere else. Those consumers are TemplatedFragment, MenuActivity, the cover fragments and
    // PushRegistrationService.
    sessionStoreProvider = b.a.d_2.a(ProvideSessionStoreFactory.create(builder.appModule, sessionStoreImplProvider));
    // templatedFragmentMembersInjector is the parent for the publication selection, app list, feed
    // and SSO fragment injectors. It is also the delegate for ContentFragment and SPLoginFragment,
    // so it has to be assigned before all of them.
    templatedFragmentMembersInjector = TemplatedFragmentMembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider);
    getPublicationsImplProvider = b.a.d_2.a(GetPublicationsImplFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    // getPublicationsProvider and publicationModelMapperProvider are shared by
    // PublicationSelectionPresenter and TabbedContainerPresenter.
    getPublicationsProvider = ProvideGetPublicationsFactory.create(builder.helperModule, getPublicationsImplProvider);
    publicationModelMapperProvider = b.a.d_2.a(PublicationModelMapperFactory.create());
    publicationSelectionPresenterProvider = b.a.d_2.a(PublicationSelectionPresenterFactory.create(getPublicationsProvider, publicationModelMapperProvider));
    themeManagerProvider = b.a.d_2.a(ProvideThemeManagerFactory.create(builder.appModule));
    publicationSelectionFragmentMembersInjector = PublicationSelectionFragmentMembersInjector.create(templatedFragmentMembersInjector, publicationSelectionPresenterProvider, themeManagerProvider);
    getIssuesImplProvider = GetIssuesImplFactory.create(dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    getIssuesProvider = ProvideGetIssuesFactory.create(builder.helperModule, getIssuesImplProvider);
    issueModelMapperProvider = b.a.d_2.a(IssueModelMapperFactory.create(appConfigurationProvider));
    // Unlike the publication chain above, neither GetIssuesImpl nor IssueSelectionPresenter is
    // passed through b.a.d_2.a.
    issueSelectionPresenterProvider = IssueSelectionPresenterFactory.create(getIssuesProvider, issueModelMapperProvider);
    navigatorProvider = b.a.d_2.a(ProvideNavigatorFactory.create(builder.appModule));
    mainPublicationIssueSelectionFragmentMembersInjector = MainPublicationIssueSelectionFragmentMembersInjector.create(MembersInjectors.noOp(), issueSelectionPresenterProvider, themeManagerProvider, navigatorProvider);
    apiRequestTaskMembersInjector = ApiRequestTaskMembersInjector.create(apiClientProvider);
    // AppConfigLoader takes themeManagerProvider, assigned a few lines above. The same
    // appConfigLoaderProvider goes to both ConfigurationUpdater and the splash screen injector.
    appConfigLoaderProvider = b.a.d_2.a(AppConfigLoaderFactory.create(appConfigurationProvider, apiClientProvider, dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, themeManagerProvider));
    configurationUpdaterMembersInjector = ConfigurationUpdaterMembersInjector.create(appConfigLoaderProvider, appConfigurationProvider);
    // ContentFragment has no injector of its own; it reuses TemplatedFragment's. It in turn serves
    // as the parent for IssueDetailsFragment and TabbedContainerFragment, so this line must come
    // before both of those.
    contentFragmentMembersInjector = MembersInjectors.delegatingTo(templatedFragmentMembersInjector);
    supportManagerProvider = b.a.d_2.a(ProvideSupportManagerFactory.create(builder.appModule));
    // Takes supportManagerProvider from the line above and readerNavigatorProvider from earlier,
    // the same one OverlayController receives.
    issueDetailsFragmentMembersInjector = IssueDetailsFragmentMembersInjector.create(contentFragmentMembersInjector, themeManagerProvider, dataRepositoryProvider, navigatorProvider, supportManagerProvider, readerNavigatorProvider);
    adManagerProvider = b.a.d_2.a(ProvideAdManagerFactory.create(builder.appModule));
    // baseActivityMembersInjector is the parent of the sign-in, splash and menu activity
    // injectors. MenuActivity's injector is in turn the parent of PPNativeHomeActivity's, and that
    // chain fixes the order of these lines.
    baseActivityMembersInjector = BaseActivityMembersInjector.create(MembersInjectors.noOp(), appConfigurationProvider, adManagerProvider);
    signInPresenterProvider = b.a.d_2.a(SignInPresenterFactory.create(contextProvider, apiClientProvider, threadExecutorProvider, postExecutionThreadProvider));
    spSignInActivityMembersInjector = SPSignInActivityMembersInjector.create(baseActivityMembersInjector, signInPresenterProvider);
    networkStatusProvider = ProvideNetworkStatusFactory.create(builder.appModule);
    spSplashScreenActivityMembersInjector = SPSplashScreenActivityMembersInjector.create(baseActivityMembersInjector, appConfigLoaderProvider, networkStatusProvider, appSettingsProvider, appConfigurationProvider);
    // UserPresenter is not passed through b.a.d_2.a. The MenuActivity and SSOFragment injectors
    // each take this provider.
    userPresenterProvider = UserPresenterFactory.create(contextProvider, userSessionProvider, postExecutionThreadProvider);
    getMenuItemsImplProvider = GetMenuItemsImplFactory.create(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    getMenuItemsProvider = ProvideGetMenuItemsFactory.create(builder.helperModule, getMenuItemsImplProvider);
    menuBuilderProvider = b.a.d_2.a(MenuBuilderFactory.create(getMenuItemsProvider));
    menuActivityMembersInjector = MenuActivityMembersInjector.create(baseActivityMembersInjector, userPresenterProvider, appConfigurationProvider, sessionStoreProvider, menuBuilderProvider);
    ppNativeHomeActivityMembersInjector = PPNativeHomeActivityMembersInjector.create(menuActivityMembersInjector, themeManagerProvider, trackerProvider, navigatorProvider, remoteStoreProvider, contentServiceProvider);
    tabbedContainerPresenterProvider = b.a.d_2.a(TabbedContainerPresenterFactory.create(getPublicationsProvider, publicationModelMapperProvider));
    tabbedContainerFragmentMembersInjector = TabbedContainerFragmentMembersInjector.create(contentFragmentMembersInjector, tabbedContainerPresenterProvider, themeManagerProvider, navigatorProvider);
    // Read only by the cover grid and cover list injectors in initializeFragments. It may move
    // within initialize but not below those lines.
    coverModelMapperProvider = b.a.d_2.a(CoverModelMapperFactory.create(appConfigurationProvider));
  }

  /**
   * Continues the wiring from initialize and reads many of its fields (themeManagerProvider,
   * fileCacheProvider, apiClientProvider, navigatorProvider and others), so it must run after
   * initialize. It follows the same rule: each line comes after every line whose field it passes.
   */
  private void initializeFragments(Builder builder) {
    coverGridFragmentMembersInjector = CoverGridFragmentMembersInjector.create(MembersInjectors.noOp(), themeManagerProvider, sessionStoreProvider, coverModelMapperProvider, navigatorProvider);
    cachedUrlImageViewMembersInjector = CachedUrlImageViewMembersInjector.create(MembersInjectors.noOp(), fileCacheProvider);
    // Chains to the CachedUrlImageView injector and then adds the AuthTokenProvider.
    // cachedUrlImageViewMembersInjector must be assigned on an earlier line.
    cachedApiUrlImageViewMembersInjector = CachedApiUrlImageViewMembersInjector.create(cachedUrlImageViewMembersInjector, authTokenProviderProvider);
    asyncImageViewMembersInjector = AsyncImageViewMembersInjector.create(MembersInjectors.noOp(), fileCacheProvider, threadExecutorProvider, postExecutionThreadProvider);
    readerConfigProvider = b.a.d_2.a(ReaderConfigFactory.create(builder.appModule));
    resolverProvider = b.a.d_2.a(ResolverFactory.create(builder.appModule));
    settingsProviderProvider = b.a.d_2.a(SettingsProviderFactory.create(builder.appModule));
    // SPApplication takes eleven providers. Eight of them come from initialize and three
    // (readerConfig, resolver, settingsProvider) from the lines just above.
    spApplicationMembersInjector = SPApplicationMembersInjector.create(MembersInjectors.noOp(), appSettingsProvider, readerConfigProvider, purchaseVerifierProvider, resolverProvider, appConfigurationProvider, deviceInfoProvider, settingsProviderProvider, issueSourceProvider, downloadNotifierProvider, fileCacheProvider, authTokenProviderProvider);
    getTableOfContentsImplProvider = GetTableOfContentsImplFactory.create(threadExecutorProvider, postExecutionThreadProvider, storageHelperProvider);
    // NavigatorProviderFactory here fills the GetTableOfContents binding, from helperModule over
    // getTableOfContentsImplProvider.
    getTableOfContentsProvider = NavigatorProviderFactory.create(builder.helperModule, getTableOfContentsImplProvider);
    tocMapperProvider = b.a.d_2.a(TocMapperFactory.newInstance());
    // One tableOfContentsPresenterProvider serves both SPTableOfContentsDialogFragment and
    // TableOfContentsDialogFragment.
    tableOfContentsPresenterProvider = b.a.d_2.a(TableOfContentsPresenterFactory.create(getTableOfContentsProvider, tocMapperProvider));
    spTableOfContentsDialogFragmentMembersInjector = SPTableOfContentsFragmentMembersInjector.create(MembersInjectors.noOp(), tableOfContentsPresenterProvider, themeManagerProvider);
    getSubscriptionsImplProvider = GetSubscriptionsImplFactory.create(threadExecutorProvider, postExecutionThreadProvider, appConfigurationProvider, apiClientProvider, dataRepositoryProvider);
    // AdapterProviderFactory here fills the GetSubscriptions binding. getSubscriptionsProvider and
    // placeholderModelProvider are shared by the paywall and SSO subscription presenters.
    getSubscriptionsProvider = AdapterProviderFactory.create(builder.helperModule, getSubscriptionsImplProvider);
    placeholderModelProvider = b.a.d_2.a(PlaceholderModelFactory.newInstance());
    paywallPresenterProvider = b.a.d_2.a(PaywallPresenterFactory.create(getSubscriptionsProvider, placeholderModelProvider));
    paywallDialogFragmentMembersInjector = PaywallDialogFragmentMembersInjector.create(MembersInjectors.noOp(), paywallPresenterProvider, themeManagerProvider);
    // SPLoginFragment reuses TemplatedFragment's injector, as ContentFragment does.
    spLoginFragmentMembersInjector = MembersInjectors.delegatingTo(templatedFragmentMembersInjector);
    getAppListImplProvider = b.a.d_2.a(GetAppListImplFactory.create(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider));
    // StoreFactory here fills the GetAppList binding from appModule. Both this provider and its
    // Impl are passed through b.a.d_2.a.
    getAppListProvider = b.a.d_2.a(StoreFactory.create(builder.appModule, getAppListImplProvider));
    appListPresenterProvider = b.a.d_2.a(AppListPresenterFactory.create(getAppListProvider));
    spAppListFragmentMembersInjector = SPAppListFragmentMembersInjector.create(templatedFragmentMembersInjector, appListPresenterProvider);
    coverListFragmentMembersInjector = CoverListFragmentMembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider, themeManagerProvider, coverModelMapperProvider, navigatorProvider);
    creditsDialogFragmentMembersInjector = CreditsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), trackerProvider, themeManagerProvider, appConfigurationProvider);
    sendContactMessageImplProvider = SendContactMessageImplFactory.create(threadExecutorProvider, postExecutionThreadProvider, apiClientProvider);
    // ThemeFactory here fills the SendContactMessage binding, from helperModule over
    // sendContactMessageImplProvider.
    sendContactMessageProvider = ThemeFactory.create(builder.helperModule, sendContactMessageImplProvider);
    contactUsPresenterProvider = b.a.d_2.a(ContactUsPresenterFactory.create(sendContactMessageProvider));
    contactUsDialogFragmentMembersInjector = ContactUsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), contactUsPresenterProvider);
    productPriceTextViewMembersInjector = ProductPriceTextViewMembersInjector.create(MembersInjectors.noOp(), supportManagerProvider, remoteStoreProvider);
    getFeedImplProvider = GetFeedImplFactory.create(apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    // PresenterProviderFactory here fills the GetFeed binding. FeedLoader is created over it on
    // the next line.
    getFeedProvider = PresenterProviderFactory.create(builder.helperModule, getFeedImplProvider);
    feedLoaderProvider = FeedLoaderFactory.create(getFeedProvider);
    feedFragmentMembersInjector = FeedFragmentMembersInjector.create(templatedFragmentMembersInjector, feedLoaderProvider);
    ssoFragmentMembersInjector = SSOFragmentMembersInjector.create(templatedFragmentMembersInjector, navigatorProvider, userPresenterProvider);
    ssoSubscriptionPresenterProvider = b.a.d_2.a(SSOSubscriptionPresenterFactory.create(getSubscriptionsProvider, placeholderModelProvider));
    ssoSubscriptionFragmentMembersInjector = SSOSubscriptionFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoSubscriptionPresenterProvider);
    // SSOAccountPresenter is not passed through b.a.d_2.a. The login and profile fragment
    // injectors both take this provider.
    ssoAccountPresenterProvider = SSOAccountPresenterFactory.create(contextProvider, apiClientProvider, threadExecutorProvider, postExecutionThreadProvider);
    ssoLoginFragmentMembersInjector = SSOLoginFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoAccountPresenterProvider, appConfigurationProvider);
    ssoProfileFragmentMembersInjector = SSOProfileFragmentMembersInjector.create(templatedFragmentMembersInjector, ssoAccountPresenterProvider, fileCacheProvider, userSessionProvider);
    pushRegistrationServiceMembersInjector = PushRegistrationServiceMembersInjector.create(MembersInjectors.noOp(), sessionStoreProvider, readerConfigProvider);
    publicationTabsAdapterMembersInjector = PublicationTabsAdapterMembersInjector.create(MembersInjectors.noOp(), navigatorProvider);
    spBookmarkViewHolderMembersInjector = SPBookmarkViewHolderMembersInjector.create(MembersInjectors.noOp(), remoteStoreProvider);
    slidingTabLayoutMembersInjector = SlidingTabLayoutMembersInjector.create(MembersInjectors.noOp(), themeManagerProvider, navigatorProvider, trackerProvider);
    configurationListenerMembersInjector = ConfigurationListenerMembersInjector.create(appConfigurationProvider);
    tableOfContentsDialogFragmentMembersInjector = TableOfContentsDialogFragmentMembersInjector.create(MembersInjectors.noOp(), tableOfContentsPresenterProvider, themeManagerProvider);
    libraryItemMembersInjector = LibraryItemMembersInjector.create(MembersInjectors.noOp(), issueSourceProvider);
    // ModelProviderFactory here fills the DocumentLoader binding. It and FolioConfig are the only
    // bindings that read extraModule.
    documentLoaderProvider = ModelProviderFactory.create(builder.extraModule);
    documentViewMembersInjector = DocumentViewMembersInjector.create(MembersInjectors.noOp(), documentLoaderProvider);
    poweredByViewMembersInjector = PoweredByViewMembersInjector.create(MembersInjectors.noOp(), appConfigurationProvider);
  }

  /**
   * Each overload forwards to the injector built for that exact type. The first argument of an
   * injector's create call, either MembersInjectors.noOp() or another injector, is what it chains
   * to for the supertype.
   */
  @Override
  public void inject(ReaderEnvironment environment) {
    readerEnvironmentMembersInjector.injectMembers(environment);
  }

  @Override
  public void inject(ReaderActivity activity) {
    readerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ContentActivity activity) {
    contentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PPInterstitialAdActivity activity) {
    ppInterstitialAdActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PurchaseHandler handler) {
    purchaseHandlerMembersInjector.injectMembers(handler);
  }

  @Override
  public void inject(NotesView view) {
    notesViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(PPFolioReaderActivity activity) {
    ppFolioReaderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(OverlayController controller) {
    overlayControllerMembersInjector.injectMembers(controller);
  }

  @Override
  public void inject(SearchFragment fragment) {
    searchFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StorageHelper helper) {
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
  public void inject(TrackingHelper helper) {
    trackingHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(AdContainer container) {
    adContainerMembersInjector.injectMembers(container);
  }

  @Override
  public void inject(PublicationSelectionFragment fragment) {
    publicationSelectionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainPublicationIssueSelectionFragment fragment) {
    mainPublicationIssueSelectionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ApiRequestTask task) {
    apiRequestTaskMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(ConfigurationUpdater updater) {
    configurationUpdaterMembersInjector.injectMembers(updater);
  }

  @Override
  public void inject(IssueDetailsFragment fragment) {
    issueDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * A subtype with its own overload, such as one built on baseActivityMembersInjector, should be
   * passed under its own type; otherwise its own fields stay unset.
   */
  @Override
  public void inject(BaseActivity activity) {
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

  @Override
  public void inject(PPNativeHomeActivity activity) {
    ppNativeHomeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TabbedContainerFragment fragment) {
    tabbedContainerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CoverGridFragment fragment) {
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
  public void inject(AsyncImageView view) {
    asyncImageViewMembersInjector.injectMembers(view);
  }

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

  @Override
  public void inject(SPLoginFragment fragment) {
    spLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SPAppListFragment fragment) {
    spAppListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CoverListFragment fragment) {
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
   * Fragments whose injectors chain to this one, such as FeedFragment or the SSO fragments, should
   * be passed under their own type to get their own fields as well.
   */
  @Override
  public void inject(TemplatedFragment fragment) {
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

  @Override
  public void inject(SSOSubscriptionFragment fragment) {
    ssoSubscriptionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SSOLoginFragment fragment) {
    ssoLoginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SSOProfileFragment fragment) {
    ssoProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PushRegistrationService service) {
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
  public void inject(ConfigurationListener listener) {
    configurationListenerMembersInjector.injectMembers(listener);
  }

  @Override
  public void inject(TableOfContentsDialogFragment fragment) {
    tableOfContentsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LibraryItem item) {
    libraryItemMembersInjector.injectMembers(item);
  }

  @Override
  public void inject(DocumentView view) {
    documentViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(PoweredByView view) {
    poweredByViewMembersInjector.injectMembers(view);
  }
}
