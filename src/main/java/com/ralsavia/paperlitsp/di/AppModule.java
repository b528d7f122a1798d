/*
 * Builds app-wide objects from the one SPApplication passed in. Context-bound helpers get the
 * application as their Context, and others return what a static getInstance or get call yields.
 * The factory classes of this package call its methods from get(): CacheFactory calls
 * bindBillingClient, RepositoryFactory calls provideFolioLoader and TrackerFactory calls
 * provideLiveConfiguration, and each throws when the method returns null. Every method that takes
 * an argument returns it unchanged, under the interface type the caller asks for.
 */
package com.ralsavia.paperlitsp.di;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralsavia.api.client.RalsaviaApiClient;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.core.IdentityProvider;
import com.ralsavia.paperlitsp.core.UriLinkHandler;
import com.ralsavia.paperlitsp.controller.IssueItemClickListener;
import com.ralsavia.paperlitsp.controller.WorkerThread;
import com.ralsavia.paperlitsp.core.image.BitmapLruCache;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl;
import com.ralsavia.paperlitsp.liveconfig.LiveConfigurationManager;
import com.ralsavia.paperlitsp.interactor.ItemPageInteractorImpl;
import com.ralsavia.paperlitsp.interactor.PublicationsView;
import com.ralsavia.paperlitsp.model.LocalizedStringResolver;
import com.ralsavia.paperlitsp.model.ThemeColors;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.HomeTemplateConfig;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.analytics.AnalyticsSettings;
import com.ralsavia.reader.billing.AuthorizationChecker;
import com.ralsavia.reader.billing.BillingClient;
import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.concurrent.ThreadPoolTaskExecutor;
import com.ralsavia.reader.threading.MainThreadExecutor;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.menu.MenuIconLoader;

public class AppModule {

    /**
     * Set once in the constructor and the module's only Context source; every context-bound object
     * below is built on it.
     */
    private final SPApplication application;

    public AppModule(final SPApplication application) {
        this.application = application;
    }

    public SPApplication getApplication() {
        return this.application;
    }

    public ImageLoadListener provideLogger() {
        return new UriLinkHandler();
    }

    public ButtonStyleHelper provideMainView() {
        return new HomeTemplateConfig();
    }

    /**
     * Nothing wraps the client, so the same object is handed out as the service interface.
     */
    public RalsaviaApiService provideGateway(final RalsaviaApiClient client) {
        return client;
    }

    /**
     * Each call makes a new WorkerThread and runs startWorker and then initHandler on it; what is
     * returned is whatever initHandler returns, typed as WorkerThread.
     */
    public WorkerThread provideSettings() {
        return new WorkerThread().startWorker().initHandler();
    }

    public ConfigResolver provideArticleModel() {
        return new LocalizedStringResolver(this.application);
    }

    public NavigationTheme provideIssueModel() {
        return new ThemeColors(this.application);
    }

    public Context provideContext() {
        return this.application;
    }

    public IssueArchive provideDownloadManager() {
        return new LocalIssuesArchive(this.application);
    }

    public DownloadNotifier provideBitmapHelper() {
        return new DownloadNotifier(this.application);
    }

    /**
     * LocalBroadcastManager.getInstance returns one instance per process, so every caller shares
     * the same local broadcast bus.
     */
    public LocalBroadcastManager provideSupportManager() {
        return LocalBroadcastManager.getInstance(this.application);
    }

    public AnalyticsManager provideAnalyticsHelper() {
        return AnalyticsManager.getInstance();
    }

    public PageCache provideResourceLoader() {
        return PageCache.get(this.application);
    }

    public MenuIconLoader provideStringResolver() {
        return new MenuIconLoader(this.application.getResources(), this.application.getAssets());
    }

    /**
     * Reads the default display from the window service and fills a DisplayMetrics from it;
     * AppSettings.create receives both the metrics and the display itself.
     */
    public AppSettings provideScreenInfo() {

        WindowManager windowManager = (WindowManager) this.application
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics writes into dm in place, so this call must come before dm is passed on.
        display.getMetrics(dm);

        return AppSettings.create(this.application, dm, display);
    }

    public TaskExecutor provideFolioFactory() {
        return ThreadPoolTaskExecutor.getInstance();
    }

    public TaskRunner provideFolioLoader() {
        return MainThreadExecutor.getInstance();
    }

    /**
     * The display type is worked out from the application on each call and passed into the new
     * configuration.
     */
    public AppConfiguration provideNetworkClient() {
        return new AppConfiguration(this.application, PPUtilities.getDisplayType(this.application));
    }

    public SessionStore provideCacheManager() {
        return SessionStore.getInstance(this.application);
    }

    public ConnectionProvider provideAccountManager() {
        return ConnectionProvider.getInstance(this.application);
    }

    public FileHelper provideTaskRunner() {
        return new FileHelper(this.application);
    }

    public FavoriteStore provideStatsTracker() {
        return new FavoriteStore();
    }

    /**
     * Builds a new LiveConfigurationManager per call; TrackerFactory calls this on each get(), so
     * every get() yields a separate instance.
     */
    public ThemeManager provideLiveConfiguration() {
        return new LiveConfigurationManager(this.application);
    }

    public PublicationsView bindPublicationsView(final ItemPageInteractorImpl interactor) {
        return interactor;
    }

    public ImageLoader bindImageLoader(final BitmapLruCache loader) {
        return loader;
    }

    /**
     * Package-private, like the three methods below it, so only code in this package, such as
     * CacheFactory, can call it.
     */
    BillingClient bindBillingClient(final AuthorizationChecker checker) {
        return checker;
    }

    ReaderLauncher bindReaderLauncher(final ReaderLauncherImpl launcher) {
        return launcher;
    }

    /**
     * A new IssueItemClickListener per call, built on the application.
     */
    ContentsClickListener provideContentsClickListener() {
        return new IssueItemClickListener(application);
    }

    AnalyticsSettings provideAnalyticsSettings() {
        return new IdentityProvider();
    }
}
