package com.ralsavia.reader.activity;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the reader activity's fields from the given providers.
 */
public final class PdfReaderActivityInjector implements
		MembersInjector<PPPdfReaderActivity> {
	private final MembersInjector<ReaderActivity> presenterProvider;
	private final Provider<CacheListener> settingsProvider;
	private final Provider<MenuIconLoader> fileManagerProvider;

	public PdfReaderActivityInjector(
			MembersInjector<ReaderActivity> presenterProvider,
			Provider<CacheListener> factory,
			Provider<MenuIconLoader> ppmProvider) {
		// Java assertions are off unless enabled, so these checks may not run.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert factory != null;
		this.settingsProvider = factory;
		assert ppmProvider != null;
		this.fileManagerProvider = ppmProvider;
	}

	@Override
	public void injectMembers(PPPdfReaderActivity instance) {
		// A null instance fails right away instead of partway through injection.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Base class members are injected first, then this class's two fields.
		presenterProvider.injectMembers(instance);
		instance.issueManager = settingsProvider.get();
		instance.imageCache = fileManagerProvider.get();
	}

	public static MembersInjector<PPPdfReaderActivity> create(
			MembersInjector<ReaderActivity> presenterProvider,
			Provider<CacheListener> factory,
			Provider<MenuIconLoader> ppmProvider) {
		return new PdfReaderActivityInjector(presenterProvider, factory,
				ppmProvider);
	}
}
