/*
 * Wires the reader's object graph. initialize turns the builder's modules into a chain of
 * providers, and each factory receives the providers it depends on. The last step builds a
 * ReaderActivity members injector from four of those providers. Most providers are wrapped in
 * ScopedProvider, so one instance is created on the first get() and reused for the life of this
 * component. injectMembers is the only public operation, and it just delegates to that injector.
 * Instances come from builder() followed by HpubComponentBuilder.build(), which guarantees that
 * appModule is set.
 */
package com.ralsavia.paperlitsp.di;

import android.content.Context;

import com.ralsavia.api.client.AuthServiceFactory;
import com.ralsavia.api.client.RalsaviaApiClient;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.hpubreader.core.ui.activity.ReaderActivity;
import com.ralsavia.hpubreader.core.ui.activity.ReaderActivityMembersInjector;
import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.controller.IssueUpdateChecker;
import com.ralsavia.paperlitsp.controller.IssueUpdateCheckerFactory;
import com.ralsavia.paperlitsp.core.image.BitmapLruCache;
import com.ralsavia.paperlitsp.core.image.BitmapLruCacheFactory;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.cache.CachedDataSourceFactory;
import com.ralsavia.paperlitsp.model.IssueLoader;
import com.ralsavia.paperlitsp.model.IssueLoaderProvider;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.cache.PageCache;

/**
 * Field names do not match what the fields hold, so rely on each field's generic type to see what
 * it provides.
 */
public final class HpubComponentImpl implements HpubComponent {
	private javax.inject.Provider<ConnectionProvider> networkConfigProvider;
	private javax.inject.Provider<SessionStore> requestFactoryProvider;
	private javax.inject.Provider<AppConfiguration> settingsProvider;
	private javax.inject.Provider<PageCache> eventBusProvider;
	private javax.inject.Provider<AppSettings> appStateProvider;
	private javax.inject.Provider<RalsaviaApiClient> serverProvider;
	private javax.inject.Provider<RalsaviaApiService> apiProvider;
	private javax.inject.Provider<CachedDataSource> repositoryProvider;
	private javax.inject.Provider<SocialSessionListener> bookshelfProvider;
	private javax.inject.Provider<TaskExecutor> downloadManagerProvider;
	private javax.inject.Provider<TaskRunner> downloadQueueProvider;
	private javax.inject.Provider<SPApplication> applicationProvider;
	private javax.inject.Provider<BitmapLruCache> loaderProvider;
	private javax.inject.Provider<ImageLoader> authProvider;
	private javax.inject.Provider<IssueUpdateChecker> sessionProvider;
	private javax.inject.Provider<LoadListener> utilProvider;
	private javax.inject.Provider<IssueLoader> modelProvider;
	private javax.inject.Provider<CacheListener> gatewayProvider;
	private javax.inject.Provider<FavoriteStore> networkProvider;
	private javax.inject.Provider<IssueArchive> databaseProvider;
	private dagger.MembersInjector<ReaderActivity> injector;
	private javax.inject.Provider<Context> appContext;

	/**
	 * initialize reads builder.appModule and builder.helperModule, so both must be non-null.
	 * HpubComponentBuilder.build() makes sure of this before calling here.
	 */
	HpubComponentImpl(HpubComponentBuilder builder) {
		assert builder != null;
		initialize(builder);
	}

	/**
	 * Returns a new {@link HpubComponentBuilder} to build this component.
	 */
	public static HpubComponentBuilder builder() {
		return new HpubComponentBuilder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final HpubComponentBuilder builder) {

		this.appContext = dagger.internal.ScopedProvider.create(ContextFactory
				.create(builder.appModule));

		this.networkConfigProvider = dagger.internal.ScopedProvider
				.create(ApiFactory.create(builder.appModule));

		this.requestFactoryProvider = dagger.internal.ScopedProvider
				.create(ServiceFactory.create(builder.appModule));

		this.settingsProvider = dagger.internal.ScopedProvider
				.create(TimerFactory.create(builder.appModule));

		this.eventBusProvider = dagger.internal.ScopedProvider
				.create(DownloadFactory.create(builder.appModule));

		this.appStateProvider = dagger.internal.ScopedProvider
				.create(SessionFactory.create(builder.appModule));

		// The API client depends on six earlier providers: Context, ConnectionProvider,
		// SessionStore, AppConfiguration, PageCache and AppSettings.
		this.serverProvider = dagger.internal.ScopedProvider
				.create(AuthServiceFactory.create(appContext,
						networkConfigProvider, requestFactoryProvider,
						settingsProvider, eventBusProvider, appStateProvider));

		this.apiProvider = dagger.internal.ScopedProvider
				.create(GatewayProviderFactory.create(builder.appModule,
						serverProvider));

		this.databaseProvider = dagger.internal.ScopedProvider.create(LoaderFactory
				.create(builder.appModule));

		// The CachedDataSource combines the API service with the IssueArchive provider. That is
		// why databaseProvider is assigned just above, even though its field is declared near the
		// end.
		this.repositoryProvider = dagger.internal.ScopedProvider
				.create(CachedDataSourceFactory.create(apiProvider,
						databaseProvider));

		this.bookshelfProvider = dagger.internal.ScopedProvider
				.create(ConfigFactory.create(builder.helperModule,
						repositoryProvider));

		this.downloadManagerProvider = dagger.internal.ScopedProvider
				.create(ReaderProviderFactory.create(builder.appModule));

		this.downloadQueueProvider = dagger.internal.ScopedProvider
				.create(RepositoryFactory.create(builder.appModule));

		this.applicationProvider = dagger.internal.ScopedProvider
				.create(ApplicationFactory.create(builder.appModule));

		// The members injector passed here is MembersInjectors.noOp(), which does nothing when
		// called. The cache also draws on the application and PageCache providers.
		this.loaderProvider = dagger.internal.ScopedProvider
				.create(BitmapLruCacheFactory.create(
						dagger.internal.MembersInjectors.noOp(),
						applicationProvider, eventBusProvider));

		this.authProvider = dagger.internal.ScopedProvider.create(ProviderFactory.create(
				builder.appModule, loaderProvider));

		// This provider and utilProvider, modelProvider and gatewayProvider are stored straight
		// from their factories. They are not passed through ScopedProvider.create like the others.
		this.sessionProvider = IssueUpdateCheckerFactory.create(bookshelfProvider,
				downloadManagerProvider, downloadQueueProvider, settingsProvider,
				authProvider);

		this.utilProvider = UtilFactory.create(builder.helperModule,
				sessionProvider);

		this.modelProvider = IssueLoaderProvider
				.create(dagger.internal.MembersInjectors.noOp(),
						apiProvider, eventBusProvider, downloadManagerProvider,
						downloadQueueProvider);

		this.gatewayProvider = ReaderFactory.create(builder.helperModule,
				modelProvider);

		this.networkProvider = dagger.internal.ScopedProvider
				.create(ReaderConfigFactory.create(builder.appModule));

		// ReaderActivity's injector is given the LoadListener, IssueArchive, CacheListener and
		// FavoriteStore providers, with a no-op members injector as the first argument.
		this.injector = ReaderActivityMembersInjector.create(
				dagger.internal.MembersInjectors.noOp(), utilProvider,
				databaseProvider, gatewayProvider, networkProvider);
	}

	@Override
	public void injectMembers(ReaderActivity readerActivity) {
		// Delegates entirely to the injector, so nothing is injected until a caller passes its
		// ReaderActivity here.
		injector.injectMembers(readerActivity);
	}

}
