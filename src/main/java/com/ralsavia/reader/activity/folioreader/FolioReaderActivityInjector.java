/*
 * Fills the injected fields of the folio reader activity. The parent-class members come first
 * through the superclass injector, then the theme and loader fields from their providers. Both
 * providers are asked on each injection; whether they hand out new or shared objects depends on
 * the providers.
 */
package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.NavigationTheme;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FolioReaderActivityInjector implements MembersInjector<PPFolioReaderActivity> {
	private final MembersInjector<ReaderActivity> superInjector;
	private final Provider<NavigationTheme> dataSourceProvider;
	private final Provider<FolioLoader> navigatorProvider;

	public FolioReaderActivityInjector(
			MembersInjector<ReaderActivity> superInjector,
			Provider<NavigationTheme> dataSourceProvider,
			Provider<FolioLoader> navigatorProvider) {

		// These checks only run when assertions are enabled; otherwise a null argument is stored
		// and fails later, inside injectMembers.
		assert superInjector != null;
		this.superInjector = superInjector;
		assert dataSourceProvider != null;
		this.dataSourceProvider = dataSourceProvider;
		assert navigatorProvider != null;
		this.navigatorProvider = navigatorProvider;
	}

	@Override 
	public void injectMembers(PPFolioReaderActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base members go in first, so the subclass fields are set on a fully prepared parent.
		superInjector.injectMembers(instance);
		instance.dataSource = dataSourceProvider.get();
		instance.navigator = navigatorProvider.get();
	}

	public static MembersInjector<PPFolioReaderActivity> create(
			MembersInjector<ReaderActivity> superInjector,
			Provider<NavigationTheme> dataSourceProvider,
			Provider<FolioLoader> navigatorProvider) {
		return new FolioReaderActivityInjector(superInjector, dataSourceProvider, navigatorProvider);
	}
}
