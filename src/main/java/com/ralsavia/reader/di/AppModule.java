/*
 * Supplies the app's implementations for interface types. The provide methods build a fresh object
 * on each call, some passing in the held ReaderApplication or its resources and assets. The bind
 * methods return their argument unchanged and only expose it as the interface type. The class
 * keeps no state beyond the application reference.
 */
package com.ralsavia.reader.di;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.analytics.AnalyticsSettings;
import com.ralsavia.reader.analytics.ContextPackageNameProvider;
import com.ralsavia.reader.billing.AuthorizationChecker;
import com.ralsavia.reader.billing.BillingClient;
import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.DefaultConfigResolver;
import com.ralsavia.reader.config.DefaultNavigationTheme;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.fragment.SidePanel;
import com.ralsavia.reader.fragment.TableOfContentsFragment;
import com.ralsavia.reader.util.ContentUpdater;
import com.ralsavia.reader.util.DeepLinkHandler;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.menu.MenuIconLoader;

public class AppModule {
	private final ReaderApplication context;

	public AppModule(ReaderApplication appContext) {
		context = appContext;
	}

	public ImageLoadListener provideUtil() {
		return new DeepLinkHandler();
	}

	public MenuIconLoader provideResourceLoader() {
		// Each call creates a new MenuIconLoader over the application's Resources and
		// AssetManager.
		return new MenuIconLoader(context.getResources(), context.getAssets());
	}

	public ConfigResolver provideProcessor() {
		return new DefaultConfigResolver();
	}

	public NavigationTheme provideRepository() {
		return new DefaultNavigationTheme();
	}

	/**
	 * Package-private, unlike the first four provide methods, so only code in this package can
	 * call it directly.
	 */
	ContentsClickListener provideFolioHelper() {
		return new ContentsClickListener(context);
	}

	AnalyticsSettings provideReaderService() {
		return new ContextPackageNameProvider(context);
	}

	SidePanel provideFragment() {
		return new TableOfContentsFragment();
	}

	/**
	 * Returns the same FeedLoader it receives, now typed as CacheListener; nothing is wrapped or
	 * copied.
	 */
	CacheListener bindParser(FeedLoader feedLoader) {
		return feedLoader;
	}

	LoadListener bindSettings(ContentUpdater contentUpdater) {
		return contentUpdater;
	}


	BillingClient bindStore(AuthorizationChecker authorizationChecker) {
		return authorizationChecker;
	}
}
