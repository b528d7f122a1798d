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
import com.ralsavia.paperlitsp.di2.ApiFactory;
import com.ralsavia.paperlitsp.di2.ApplicationFactory;
import com.ralsavia.paperlitsp.di2.ConfigFactory;
import com.ralsavia.paperlitsp.di2.ContextFactory;
import com.ralsavia.paperlitsp.di2.DownloadFactory;
import com.ralsavia.paperlitsp.di2.GatewayProviderFactory;
import com.ralsavia.paperlitsp.di2.LoaderFactory;
import com.ralsavia.paperlitsp.di2.ProviderFactory;
import com.ralsavia.paperlitsp.di2.ReaderConfigFactory;
import com.ralsavia.paperlitsp.di2.ReaderFactory;
import com.ralsavia.paperlitsp.di2.ReaderProviderFactory;
import com.ralsavia.paperlitsp.di2.RepositoryFactory;
import com.ralsavia.paperlitsp.di2.ServiceFactory;
import com.ralsavia.paperlitsp.di2.SessionFactory;
import com.ralsavia.paperlitsp.di2.TimerFactory;
import com.ralsavia.paperlitsp.di2.UtilFactory;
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
 * Wires the providers for ReaderActivity injection. Field names do not match what they hold, so go
 * by each field's type parameter. For example, settingsProvider holds AppConfiguration built by
 * TimerFactory.
 */
public final class HpubComponentImpl implements HpubComponent {
	private e.a.a_2<ConnectionProvider> networkConfigProvider;
	private e.a.a_2<SessionStore> requestFactoryProvider;
	private e.a.a_2<AppConfiguration> settingsProvider;
	private e.a.a_2<PageCache> eventBusProvider;
	private e.a.a_2<AppSettings> appStateProvider;
	private e.a.a_2<RalsaviaApiClient> serverProvider;
	private e.a.a_2<RalsaviaApiService> apiProvider;
	private e.a.a_2<CachedDataSource> repositoryProvider;
	private e.a.a_2<SocialSessionListener> bookshelfProvider;
	private e.a.a_2<TaskExecutor> downloadManagerProvider;
	private e.a.a_2<TaskRunner> downloadQueueProvider;
	private e.a.a_2<SPApplication> applicationProvider;
	private e.a.a_2<BitmapLruCache> loaderProvider;
	private e.a.a_2<ImageLoader> authProvider;
	private e.a.a_2<IssueUpdateChecker> sessionProvider;
	private e.a.a_2<LoadListener> utilProvider;
	private e.a.a_2<IssueLoader> modelProvider;
	private e.a.a_2<CacheListener> gatewayProvider;
	private e.a.a_2<FavoriteStore> networkProvider;
	private e.a.a_2<IssueArchive> databaseProvider;
	private b.a_2<ReaderActivity> injector;
	private e.a.a_2<Context> appContext;

	/**
	 * The constructor is package-private, so instances come from HpubComponentBuilder.build, which
	 * has already filled in helperModule.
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

	/**
	 * Order matters: each field is read as an argument the moment a later factory is created.
	 * Moving an assignment below its first use would pass null. For example, serverProvider needs
	 * appContext and four other providers, so all five are assigned above it.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final HpubComponentBuilder builder) {

		this.appContext = b.a.d_2.a(ContextFactory
				.create(builder.appModule));

		this.networkConfigProvider = b.a.d_2
				.a(ApiFactory.create(builder.appModule));

		this.requestFactoryProvider = b.a.d_2
				.a(ServiceFactory.create(builder.appModule));

		this.settingsProvider = b.a.d_2
				.a(TimerFactory.create(builder.appModule));

		this.eventBusProvider = b.a.d_2
				.a(DownloadFactory.create(builder.appModule));

		this.appStateProvider = b.a.d_2
				.a(SessionFactory.create(builder.appModule));

		this.serverProvider = b.a.d_2
				.a(AuthServiceFactory.create(appContext,
						networkConfigProvider, requestFactoryProvider,
						settingsProvider, eventBusProvider, appStateProvider));

		this.apiProvider = b.a.d_2
				.a(GatewayProviderFactory.create(builder.appModule,
						serverProvider));

		this.databaseProvider = b.a.d_2.a(LoaderFactory
				.create(builder.appModule));

		// Depends on apiProvider and databaseProvider, so both must be assigned first.
		this.repositoryProvider = b.a.d_2
				.a(CachedDataSourceFactory.create(apiProvider,
						databaseProvider));

		this.bookshelfProvider = b.a.d_2
				.a(ConfigFactory.create(builder.helperModule,
						repositoryProvider));

		this.downloadManagerProvider = b.a.d_2
				.a(ReaderProviderFactory.create(builder.appModule));

		this.downloadQueueProvider = b.a.d_2
				.a(RepositoryFactory.create(builder.appModule));

		this.applicationProvider = b.a.d_2
				.a(ApplicationFactory.create(builder.appModule));

		// Needs applicationProvider and eventBusProvider, so both must be assigned first.
		this.loaderProvider = b.a.d_2
				.a(BitmapLruCacheFactory.create(
						b.a.b_2.a(),
						applicationProvider, eventBusProvider));

		this.authProvider = b.a.d_2.a(ProviderFactory.create(
				builder.appModule, loaderProvider));

		// This provider and utilProvider, modelProvider and gatewayProvider are stored straight
		// from their factories. They are not passed through b.a.d_2.a like the others.
		this.sessionProvider = IssueUpdateCheckerFactory.create(bookshelfProvider,
				downloadManagerProvider, downloadQueueProvider, settingsProvider,
				authProvider);

		// helperModule is never null here, because build supplies a default ViewModule.
		this.utilProvider = UtilFactory.create(builder.helperModule,
				sessionProvider);

		this.modelProvider = IssueLoaderProvider
				.create(b.a.b_2.a(),
						apiProvider, eventBusProvider, downloadManagerProvider,
						downloadQueueProvider);

		this.gatewayProvider = ReaderFactory.create(builder.helperModule,
				modelProvider);

		this.networkProvider = b.a.d_2
				.a(ReaderConfigFactory.create(builder.appModule));

		// Assigned last because it uses utilProvider, databaseProvider, gatewayProvider and
		// networkProvider.
		this.injector = ReaderActivityMembersInjector.create(
				b.a.b_2.a(), utilProvider,
				databaseProvider, gatewayProvider, networkProvider);
	}

	@Override
	public void injectMembers(ReaderActivity readerActivity) {
		// injector is always set by the constructor, so this needs no null check.
		injector.a(readerActivity);
	}

}
