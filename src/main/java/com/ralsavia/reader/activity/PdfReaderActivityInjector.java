/*
 * Dagger members injector for PPPdfReaderActivity: it runs the ReaderActivity injector for
 * inherited members first, then sets issueManager and imageCache from their providers. The
 * providers are asked on every injectMembers call, so whether instances are shared is up to them;
 * create is the static factory that builds the injector.
 */
package com.ralsavia.reader.activity;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PdfReaderActivityInjector implements
		MembersInjector<PPPdfReaderActivity> {
	private final MembersInjector<ReaderActivity> supertypeInjector;
	private final Provider<CacheListener> issueManagerProvider;
	private final Provider<MenuIconLoader> imageCacheProvider;

	public PdfReaderActivityInjector(
			MembersInjector<ReaderActivity> supertypeInjector,
			Provider<CacheListener> issueManagerProvider,
			Provider<MenuIconLoader> imageCacheProvider) {
		// The asserts check arguments only when assertions are enabled; otherwise a null provider
		// fails at its first use in injectMembers.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert issueManagerProvider != null;
		this.issueManagerProvider = issueManagerProvider;
		assert imageCacheProvider != null;
		this.imageCacheProvider = imageCacheProvider;
	}

	@Override
	public void injectMembers(PPPdfReaderActivity instance) {
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Supertype fields are injected before this class's own fields.
		supertypeInjector.injectMembers(instance);
		instance.issueManager = issueManagerProvider.get();
		instance.imageCache = imageCacheProvider.get();
	}

	public static MembersInjector<PPPdfReaderActivity> create(
			MembersInjector<ReaderActivity> supertypeInjector,
			Provider<CacheListener> issueManagerProvider,
			Provider<MenuIconLoader> imageCacheProvider) {
		return new PdfReaderActivityInjector(supertypeInjector, issueManagerProvider,
				imageCacheProvider);
	}
}
