/*
 * Dagger members injector for ReaderLoader: it runs the FolioLoader injector first, then sets
 * bookLoader from its provider.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.activity.folioreader.FolioLoader;
import com.ralsavia.reader.cache.CacheListener;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReaderLoaderInjector implements MembersInjector<ReaderLoader> {
	private final MembersInjector<FolioLoader> parentInjector;
	private final Provider<CacheListener> bookLoaderProvider;


	public ReaderLoaderInjector(MembersInjector<FolioLoader> parentInjector, Provider<CacheListener> bookLoaderProvider) {
		assert parentInjector != null;
		this.parentInjector = parentInjector;
		assert bookLoaderProvider != null;
		this.bookLoaderProvider = bookLoaderProvider;
	}


	@Override
	public void injectMembers(ReaderLoader instance) {
		// A null instance fails fast with a NullPointerException before any provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// Parent fields are injected before bookLoader, so the subclass field is filled last.
		parentInjector.injectMembers(instance);
		// Each injection asks the provider again for a CacheListener.
		instance.bookLoader = bookLoaderProvider.get();
	}


	public static MembersInjector<ReaderLoader> create(MembersInjector<FolioLoader> parentInjector, Provider<CacheListener> bookLoaderProvider) {
		return new ReaderLoaderInjector(parentInjector, bookLoaderProvider);
	}
}
