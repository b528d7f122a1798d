package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.NavigationTheme;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the ReaderActivity fields first, then this reader's dataSource
 * and navigator.
 */
public final class FolioReaderActivityInjector implements MembersInjector<PPFolioReaderActivity> {
	private final MembersInjector<ReaderActivity> superInjector;
	private final Provider<NavigationTheme> folioProvider;
	private final Provider<FolioLoader> loaderProvider;

	public FolioReaderActivityInjector(
			MembersInjector<ReaderActivity> superInjector,
			Provider<NavigationTheme> folioProvider,
			Provider<FolioLoader> loaderProvider) {

		// These checks run only when assertions are enabled.
		assert superInjector != null;
		this.superInjector = superInjector;
		assert folioProvider != null;
		this.folioProvider = folioProvider;
		assert loaderProvider != null;
		this.loaderProvider = loaderProvider;
	}

	@Override 
	public void injectMembers(PPFolioReaderActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Superclass fields are injected before this class's own, so fields of this class are set
		// last.
		superInjector.injectMembers(instance);
		instance.dataSource = folioProvider.get();
		// Each injection gets a fresh value from the provider; the provider's scope decides
		// whether it is shared.
		instance.navigator = loaderProvider.get();
	}

	/**
	 * Static factory that stands in for the constructor.
	 */
	public static MembersInjector<PPFolioReaderActivity> create(
			MembersInjector<ReaderActivity> superInjector,
			Provider<NavigationTheme> folioProvider,
			Provider<FolioLoader> loaderProvider) {
		return new FolioReaderActivityInjector(superInjector, folioProvider, loaderProvider);
	}
}
